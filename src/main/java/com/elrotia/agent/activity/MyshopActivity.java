/*
 * Shows a shop's goods in two swipeable tabs, with a title strip above that follows the pager.
 * initView reads the "shopCode" extra and only then builds the strip and the pager. The strip's
 * navigator adapter and the pager adapter both take their count from tabs, so the two always have
 * the same length. A tap on a title moves the pager, and ViewPagerHelper carries the pager's
 * movement back to the strip. Each page is a MyshoplistFragment that gets its tab index and the
 * shop code through its arguments.
 */
package com.elrotia.agent.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.fragment.MyshoplistFragment;
import com.elrotia.agent.util.CommonCode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyshopActivity extends BaseActivity {

    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.mi_income)
    MagicIndicator miIncome;
    @BindView(R.id.vp_income_pager)
    ViewPager vpIncome;
    /**
     * Each label's index is the "type" passed to that page's fragment, so 0 is "Hot sales" and 1
     * is "Recommended".
     */
    private String[] tabs = {"Hot sales", "Recommended"};
    /**
     * Set in initView before the pager adapter exists, so every page built later receives it; it
     * stays null if the intent has no "shopCode" extra.
     */
    private String shopcode;


    @Override
    protected int getContentView() {
        return R.layout.activity_myshop;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_my_shop);
        // Must come before initMagicIndicator, because the pager adapter set up there copies
        // shopcode into each fragment.
        shopcode = getIntent().getStringExtra("shopCode");
        initMagicIndicator();
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the strip's full width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.BLACK);
                title.setText(tabs[index]);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // index is final, so each listener keeps the tab its title was made for.
                        vpIncome.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(8);
                // The radius is half the line height of 8, so the line's ends are fully round.
                indicator.setRoundRadius(4);
                return indicator;
            }
        });
        miIncome.setNavigator(commonNavigator);
        // bind passes the pager's scroll and select events to the strip, so its line and title
        // colors follow swipes as well as taps.
        ViewPagerHelper.bind(miIncome, vpIncome);
        vpIncome.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment
            // for that position, so a fragment and its arguments are built only then; for example,
            // position 1 gets type 1 and the current shopcode.
            MyshoplistFragment frag = new MyshoplistFragment();
            Bundle b = new Bundle();
            b.putInt("type", position);
            b.putString("code", shopcode);
            frag.setArguments(b);
            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The strip's titles come from tabs through the navigator adapter, not from this
            // method.
            return "title";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

    }

}
