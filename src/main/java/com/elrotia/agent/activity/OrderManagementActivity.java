/*
 * Lists orders in four tabs under a scrolling title strip that follows the pager. initView builds
 * the strip and pager first, then picks the starting tab from the "tabType" extra. The titles and
 * the pager's page count both come from tabs. Each page is an OrderManageFragment given its tab
 * index through setPosition. A tap on a title moves the pager, and ViewPagerHelper carries the
 * pager's movement back to the strip.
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
import com.elrotia.agent.fragment.OrderManageFragment;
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
 * 订单管理
 */
public class OrderManagementActivity extends BaseActivity {

    @BindView(R.id.mi_order)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_order_pager)
    ViewPager vpPager;
    /**
     * Page indexes follow this order, so index 2 is "Pending Receipt"; the "tabType" values 1 to 3
     * depend on it.
     */
    private String[] tabs = {"All", "Pending Payment", "Pending Receipt", "Received"};

    @Override
    protected int getContentView() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        //设置标题
        CommonCode.initTitle(this, R.string.text_order_manage_2);
        // Must run before the switch below, because the pager adapter is set here and a ViewPager
        // with no adapter ignores setCurrentItem.
        initMagicIndicator();
        String type = getIntent().getStringExtra("tabType");
        if(null!=type){
            // Example: "2" opens on "Pending Receipt". A null value, "0" or any other text leaves
            // the pager on tab 0, "All".
            switch (type){
                case "1":
                    vpPager.setCurrentItem(1);
                    break;
                case "2":
                    vpPager.setCurrentItem(2);
                    break;
                case "3":
                    vpPager.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the titles keep their own widths and the strip can scroll sideways
        // to fit all four.
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView   title     = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.BLACK);
                // 150 pixels is the smallest width any title takes, so a short label such as "All"
                // still gives a wide tap target.
                title.setMinimumWidth(150);
                title.setText(tabs[index]);

                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // index is final, so each listener keeps the tab its title was made for.
                        vpPager.setCurrentItem(index);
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
                indicator.setRoundRadius(4);
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);

        // bind passes the pager's scroll and select events to the strip, so its line and title
        // colors follow swipes as well as taps.
        ViewPagerHelper.bind(mMagicIndicator, vpPager);
        vpPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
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

            // FragmentPagerAdapter calls getItem only when no fragment for that position is held,
            // so each new fragment gets its position once; the position matches the tabs index.
            OrderManageFragment frag = new OrderManageFragment();
            frag.setPosition(position);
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
