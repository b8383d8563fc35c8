/*
 * Shows parcel statistics for three months, the current one and the two before it, as tabs over a
 * ViewPager with one ParcelStatisticsFragment per month. initDate fills tabs with "MM-yyyy"
 * labels, newest first. initMagicIndicator then builds the tab strip from those labels and
 * installs the pager adapter, whose fragments receive the same month rewritten as "yyyy-MM".
 * ParcelStatisticsActivity_ViewBinding fills the two view fields.
 */
package com.elrotia.agent.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.fragment.ParcelStatisticsFragment;
import com.elrotia.agent.util.CommonCode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ParcelStatisticsActivity extends BaseActivity {
    @BindView(R.id.mi_parcel_statistics)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_parcel_statistics_pager)
    ViewPager vpPager;
    private int curPage = 1;//第几页，默认第一页
    /**
     * Month labels: index 0 is the current month, 1 the previous one, 2 two months back. The slots
     * are null until initDate runs, and both the tab titles and getItem read them.
     */
    private String[] tabs = new String[3];

    @Override
    protected void initView() {
        super.initView();
        // Must run before initMagicIndicator, whose title views and pages read tabs.
        initDate();
        CommonCode.initTitle(this, R.string.text_parcel_statistics);
        initMagicIndicator();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Computes the three labels from the device's current time. The calendar is reset to today
     * before the second subtraction, so both offsets count from the current month. Calendar.add
     * rolls across years: in January, one month back is December of the previous year. Any
     * exception is printed, and since the assignments come last, the array is left as it was.
     */
    private void initDate() {
        try {
            Date date = new Date();
            Calendar curCalendar = Calendar.getInstance();
            curCalendar.setTime(date);
            curCalendar.add(Calendar.MONTH, -1);
            Date preDate = curCalendar.getTime();
            curCalendar.setTime(date);
            curCalendar.add(Calendar.MONTH, -2);
            Date twoPreDate = curCalendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
            String preMonth = sdf.format(preDate);
            String curMonth = sdf.format(date);
            String twoPreMonth = sdf.format(twoPreDate);
            tabs[2] = twoPreMonth;
            tabs[1] = preMonth;
            tabs[0] = curMonth;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the strip's width instead of letting them
        // scroll. Tapping a title moves the pager, and ViewPagerHelper.bind keeps the strip
        // following swipes.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setMinimumWidth(150);
                titleView.setText(tabs[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        vpPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(8);
                indicator.setRoundRadius(4);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, vpPager);
        vpPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_parcel_statistics;
    }

    /**
     * Builds one statistics page per month label, and its page count comes from the same tabs
     * array as the strip's.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        /**
         * Turns the tab label into the fragment's month: "MM-yyyy" splits on the hyphen into
         * {"MM","yyyy"}, which is rejoined as "yyyy-MM". It relies on each slot holding a label
         * written by initDate.
         */
        @Override
        public Fragment getItem(int position) {
            ParcelStatisticsFragment fragment = new ParcelStatisticsFragment();
            String date = tabs[position];
            String[] split = date.split("-");
            fragment.setDate(split[1]+"-"+split[0]);
            return fragment;
        }

        /**
         * POSITION_NONE makes the pager recreate its month pages whenever notifyDataSetChanged is
         * called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }
    }
}
