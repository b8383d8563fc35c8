/*
 * Shows the user's withdrawal history and balance totals, loaded page by page. initData asks for
 * page 1; each load-more from the XRecyclerView footer raises curPage and asks for the next page
 * from the same endpoint. Every response refreshes the three totals, adds its records to
 * mWithDrawRecords (the list the adapter also holds) and notifies the adapter. An empty page ends
 * paging. A button opens IncomeExtractNewActivity to start a new withdrawal.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.IncomeExtractRecordAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.WithDrawRecord;
import com.elrotia.agent.bean.WithDrawRecordResult;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class IncomeExtractRecordActivity extends BaseActivity {
    /**
     * These fields are package-private because the generated
     * IncomeExtractRecordActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rv_income_extract_record)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_income_extract_record_amount)
    TextView tvIncomeTotal;
    @BindView(R.id.tv_income_extract_record_extracting)
    TextView tvIncomeExtracting;
    @BindView(R.id.tv_income_extract_record_extracted)
    TextView tvIncomeExtracted;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_withdraw_title)
    TextView mTvWithdrawTitle;
    @BindView(R.id.tv_fee_title)
    TextView mTvFeeTitle;
    @BindView(R.id.tv_extractable_income)
    TextView mTvExtractableIncome;
    @BindView(R.id.tv_extracting)
    TextView mTvExtracting;
    @BindView(R.id.tv_successful_extraction)
    TextView mTvSuccessfulExtraction;
    private IncomeExtractRecordAdapter mAdapter;
    /**
     * Page of the latest request, starting at 1. It goes up before each load-more and back down
     * when that request fails.
     */
    private int curPage = 1;
    /**
     * This is the same instance the adapter was built with, so it has to be changed in place
     * (clear, addAll) for the adapter to see updates.
     */
    List<WithDrawRecord> mWithDrawRecords = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_income_extract_record;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_extract_record);
        String currencySignWithBrackets = AreaUtils.getCurrencySignWithBrackets();
        mTvWithdrawTitle.setText("Withdrawal amount " + currencySignWithBrackets);
        mTvFeeTitle.setText("Fee " + currencySignWithBrackets);
        mTvExtractableIncome.setText("Extractable income " + currencySignWithBrackets);
        mTvExtracting.setText("Extracting " + currencySignWithBrackets);
        mTvSuccessfulExtraction.setText("Successful extraction " + currencySignWithBrackets);
        initRecyclerView();

    }

    private void initRecyclerView() {
        //XRecyclerView
        xRecyclerView.setEmptyView(tv_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager); //设置为垂直布局，这也是默认的
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new IncomeExtractRecordAdapter(mWithDrawRecords);
        xRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is off, which is why onRefresh is left empty; the list only grows
        // through load-more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

                curPage++;
                getData();
            }

        });

    }


    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {

        Map<String, String> params = new HashMap<>(10);
        params.put("page", curPage + "");
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/withdraw_shop"), params, new CommonCallback() {
            @Override
            public void onResponse(HttpResponseResult result, int id) {
                // Called first so the footer leaves its loading state even when the response has
                // no usable data and the method returns early.
                xRecyclerView.loadMoreComplete();
                WithDrawRecordResult recordResult = JSON.parseObject(result.data, WithDrawRecordResult.class);
                if (recordResult == null) {
                    return;
                }
                if (recordResult.member_info != null) {
                    tvIncomeTotal.setText(recordResult.member_info.member_money);
                    tvIncomeExtracting.setText(recordResult.member_info.member_frozen_money);
                    tvIncomeExtracted.setText(recordResult.member_info.success_amount);
                }
                // When the withdraw list is missing, the records and the footer are left as they
                // are and load-more stays enabled.
                if (recordResult.member_withdraw_list != null) {
                    String withdrawListStr = recordResult.member_withdraw_list.data;
                    if (KiliUtils.isNotEmpty(withdrawListStr)) {
                        List<WithDrawRecord> withDrawRecords = JSON.parseArray(withdrawListStr, WithDrawRecord.class);
                        if (withDrawRecords != null && withDrawRecords.size() > 0) {
                            // Page 1 replaces the records on screen; later pages are added after
                            // them.
                            if (curPage == 1) {
                                mWithDrawRecords.clear();
                            }
                            mWithDrawRecords.addAll(withDrawRecords);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends paging: the footer shows the no-more text and no
                            // further load-more requests follow. curPage stays at the empty page's
                            // number.
                            xRecyclerView.setNoMore(true);
                        }

                    } else {
                        xRecyclerView.setNoMore(true);
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again by the next load-more.
                xRecyclerView.loadMoreComplete();
                curPage--;
                ToastUtil.toast(getString(R.string.text_server_down));
            }
        });
    }

    /**
     * The top-right text only shows a toast; the other button opens the new-withdrawal screen.
     */
    @OnClick({R.id.tv_top_right, R.id.bt_income_extract_record_extract_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_top_right:
                ToastUtil.toast("Help");
                break;
            case R.id.bt_income_extract_record_extract_now:
                KiliUtils.startAct(this, IncomeExtractNewActivity.class);
                break;

        }
    }
}
