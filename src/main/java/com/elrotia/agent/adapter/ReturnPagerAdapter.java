package com.elrotia.agent.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elrotia.agent.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of the returns hub; the titles feed the TabLayout through getPageTitle.
 */
public class ReturnPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> mFragments;
    private ArrayList<String> mTitles;

    public ReturnPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles == null || position >= mTitles.size()) {
            return "";
        }
        return mTitles.get(position);
    }
}
