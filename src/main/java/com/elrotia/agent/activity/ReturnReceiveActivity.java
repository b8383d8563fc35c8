/*
 * Hosts two swipeable ReturnReceiveFragment pages under a tab strip. initView finds the ViewPager
 * and the MagicIndicator. initMagicIndicator builds the titles and the underline, binds the strip
 * to the pager so that scrolling and selection stay in sync, and then installs MyPagerAdapter.
 * TABS sets the page count for both the strip and the pager. A tab's index is both the pager
 * position it selects and the position whose status its fragment receives.
 */
package com.elrotia.agent.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.fragment.ReturnReceiveFragment;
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

/**
 * 待收货
 */

public class ReturnReceiveActivity extends BaseActivity {

    private ViewPager mPickupViewPger;
    private MagicIndicator mPagerIndicator;
    /**
     * Order matters: index 0 is the first page and maps to pickup_status "10" in
     * MyPagerAdapter.getItem, and index 1 maps to "99".
     */
    private final String[] TABS = {"Pending Receive", "Received"};

    @Override
    protected int getContentView() {
        return R.layout.activity_return_receive;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_receive);
        mPickupViewPger = findViewById(R.id.viewpager_pick);
        mPagerIndicator = findViewById(R.id.indicator_pickup);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                // The title text fades between gray and this colour as the pager scrolls from one
                // page to the next.
                titleView.setSelectedColor(getResources().getColor(R.color.color_font_title));
                titleView.setText(TABS[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // index is captured as final, so each title's listener jumps to its own
                        // page.
                        mPickupViewPger.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line spans the edges of its title; the 4.0 radius is half of the 8.0 height,
                // so both ends are fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(8.0F);
                indicator.setRoundRadius(4.0F);
                indicator.setColors(ContextCompat.getColor(context,R.color.color_yellow));
                return indicator;
            }
        });
        mPagerIndicator.setNavigator(commonNavigator);
        // bind passes the pager's scroll and selection events to the indicator; the pager adapter
        // is set only after the navigator and the binding are in place.
        ViewPagerHelper.bind(mPagerIndicator, mPickupViewPger);
        mPickupViewPger.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TABS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built on every call and gets its status through the
            // "pickup_status" argument: position 0 yields "10", and any other position, here only
            // 1, yields "99".
            ReturnReceiveFragment returnReceiveFragment = new ReturnReceiveFragment();
            Bundle bundle = new Bundle();
            String pickup_status;
            if (position == 0) {
                pickup_status = "10";
            } else {
                pickup_status = "99";
            }
            bundle.putString("pickup_status", pickup_status);
            returnReceiveFragment.setArguments(bundle);
            return returnReceiveFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The strip takes its titles from TABS in the navigator adapter, so this constant is
            // not what the tabs display.
            return "title";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every current page as removed, so
            // notifyDataSetChanged sets its pages up again instead of keeping them in place.
            return POSITION_NONE;
        }
    }


}
