/*
 * Shows the agent's income summary above three tabbed income lists. Each onResume fetches a money
 * summary and writes three amounts with the fractional part dropped. Tapping the balance opens the
 * extraction record screen. The tab strip and ViewPager are linked through ViewPagerHelper, so
 * swiping and tapping a title both change the page, and MyPagerAdapter builds each page from its
 * position. The top-right settlement link is shown only for Kenya, but its click handler is bound
 * in every region.
 */
package com.elrotia.agent.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.MoneyDataInfo;
import com.elrotia.agent.bean.MoneyInfo;
import com.elrotia.agent.fragment.IncomeFragment;
import com.elrotia.agent.fragment.IncomeParcelFragment;
import com.elrotia.agent.fragment.MemberIncomeFragment;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

/**
 * my income
 */
public class IncomeActivity extends BaseActivity {
    @BindView(R.id.mi_income)
    MagicIndicator miIncome;
    @BindView(R.id.vp_income_pager)
    ViewPager vpIncome;
    /**
     * This array sets both the number of tab titles and the number of pager pages. Any position
     * past the first two is served by the last branch of getItem.
     */
    private String[] tabs = {"Order income", "Package income", "Member income"};
    /**
     * Found with findViewById in initView rather than by binding, then written by getData's
     * response callback.
     */
    private TextView edt_money, tv_fee, tv_amount;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_currency_sign)
    TextView mTvCurrencySign;

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_my_income);
        // Outside Kenya the link keeps the visibility set in the layout; its text is set either
        // way.
        if (AreaUtils.isKenya()) {
            tvTopRight.setVisibility(View.VISIBLE);
        }
        tvTopRight.setText(R.string.text_income_settlement);

        edt_money = findViewById(R.id.edt_money);
        edt_money.setOnClickListener(v -> KiliUtils.startAct(this, IncomeExtractRecordActivity.class));
        TextView tv_money = findViewById(R.id.tv_money);
        tv_money.setText(AreaUtils.getCurrencySign());
        tv_fee = findViewById(R.id.tv_fee);
        tv_amount = findViewById(R.id.tv_amount);
        mTvCurrencySign.setText(AreaUtils.getCurrencySign());

        initMagicIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reloads the amounts when the user returns from another screen.
        getData();
    }

    /**
     * get my income
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>(10);
        String url = CommonCode.getApiUrl("/shops/v1/siteCode/money_index");
        ApiManager.mGet(url, params, new CommonCallback() {
            @Override
            public void onResponse(HttpResponseResult response, int id) {
                // The body is parsed without checking the response code. A null result or a
                // missing money object skips all three updates.
                MoneyDataInfo moneyDataInfo = JSON.parseObject(response.data, MoneyDataInfo.class);
                if (moneyDataInfo != null && moneyDataInfo.getMoney() != null) {
                    MoneyInfo moneyInfo = moneyDataInfo.getMoney();
                    // Only the whole-number part is shown. "1234.56" is split on a literal dot
                    // (escaped because split takes a regex), giving "1234", which is shown as
                    // 1234. A value with no dot is parsed whole.
                    edt_money.setText(Integer.parseInt(moneyInfo.getWithdrawalsg().split("\\.")[0]) + "");
                    tv_fee.setText(Integer.parseInt(moneyInfo.getTrading().split("\\.")[0]) + "");
                    tv_amount.setText(Integer.parseInt(moneyInfo.getWithdrawed().split("\\.")[0]) + "");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                
            }
        });
    }

    /**
     * init MagicIndicator
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);// titles keep their own width instead of stretching to fill the bar
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(tabs[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Selecting the page here is enough, because ViewPagerHelper moves the
                        // indicator to match.
                        vpIncome.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the title's text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(8);
                indicator.setRoundRadius(4);
                return indicator;
            }
        });
        miIncome.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline
        // follows swipes.
        ViewPagerHelper.bind(miIncome, vpIncome);

        // Each page of the pager comes from MyPagerAdapter, and the pager count matches the title
        // count because both read tabs.length.
        vpIncome.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }


    @OnClick(R.id.tv_top_right)
    public void onViewClicked() {
        KiliUtils.startAct(this, AutoSettlementRecordActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_income;
    }

    /**
     * ViewPager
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
            // Position 0 is order income, 1 is package income, and every other position gets
            // member income.
            if (position == 0) {
                return new IncomeFragment();
            } else if (position == 1) {
                return new IncomeParcelFragment();
            } else {
                return new MemberIncomeFragment();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no page keeps its position when
            // notifyDataSetChanged is called, so it rebuilds every page.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip takes its titles from tabs through the navigator adapter, not from
            // this method.
            return "title";
        }


    }
}
