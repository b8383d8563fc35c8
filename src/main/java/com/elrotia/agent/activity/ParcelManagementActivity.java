/*
 * Shows parcels in four tabs, All, In Transit, Pending receipt and Signed, under a MagicIndicator
 * tab strip kept in step with a ViewPager. Each page is a ParcelManageFragment that is given its
 * tab index. initView builds the strip and the pager's adapter first, then picks the starting tab
 * from the "tabType" intent extra. The top-right icon opens ParcelStatisticsActivity.
 * ParcelManagementActivity_ViewBinding fills the three view fields.
 */
package com.elrotia.agent.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.fragment.ParcelManageFragment;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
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

public class ParcelManagementActivity extends BaseActivity {

    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.mi_parcel)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_parcel_pager)
    ViewPager vpParcelPager;
    /**
     * Tab order fixes each index: the strip's title at index i and the fragment created for
     * position i come from the same slot. The array length is the page count for both adapters.
     */
    private String[] tabs = new String[]{"All","In Transit","Pending receipt","Signed"};
    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this,R.string.text_parcel_manage);
        // Runs before the tab selection below because it installs the pager's adapter, so the
        // setCurrentItem calls act on a pager that already has its four pages.
        initMagicIndicator();
        // tabType "1" to "3" opens that tab. Any other value, or none, leaves the pager on tab 0,
        // "All".
        String tabType = getIntent().getStringExtra("tabType");
        switch (tabType == null ? "" : tabType) {
            case "1":
                vpParcelPager.setCurrentItem(1);
                break;
            case "2":
                vpParcelPager.setCurrentItem(2);
                break;
            case "3":
                vpParcelPager.setCurrentItem(3);
                break;
        }
        // The top-right slot becomes a statistics icon that opens the monthly statistics screen.
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageResource(R.mipmap.ic_statistics);
        ivTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                KiliUtils.startAct(ParcelManagementActivity.this,ParcelStatisticsActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the tab strip and connects it to the pager. With adjust mode off, the titles keep
     * their own width of at least 150 pixels each instead of being stretched to fill the strip.
     * Tapping a title moves the pager to that index. ViewPagerHelper.bind feeds the pager's scroll
     * and page changes back to the strip, so its colours and underline follow swipes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setMinimumWidth(150);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(tabs[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        vpParcelPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A rounded underline as wide as the title text, 8 pixels high with a corner
                // radius of 4.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(8.0f);
                indicator.setRoundRadius(4);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, vpParcelPager);
        vpParcelPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_parcel_manage;
    }

    /**
     * Creates a new ParcelManageFragment for each position and passes it the index, so the
     * fragment decides what each tab lists.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            ParcelManageFragment fragment = new ParcelManageFragment();
            fragment.setPosition(position);
            return fragment;
        }

        /**
         * POSITION_NONE makes the pager drop and recreate its pages whenever notifyDataSetChanged
         * is called, instead of reusing them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The visible tab text comes from tabs in getTitleView, not from this title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }
    }
}
