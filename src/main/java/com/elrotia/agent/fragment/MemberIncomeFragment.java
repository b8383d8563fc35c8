/*
 * Shows member income: two summary numbers at the top and a paged list of member income records
 * below, both fetched from the shop_reports endpoint with type member. initView sets the header
 * labels and sets up the list, and initData resets to page 1 and fetches. Each load-more at the
 * end of the list raises curPage and fetches again. Every response first ends the footer's loading
 * state, then fills the summary from shop_info when present, and either adds the records or marks
 * that there are no more.
 */
package com.elrotia.agent.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.MemberIncomeRecordAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.MemberIncomeRecord;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @description 会员收益
 */
public class MemberIncomeFragment extends BaseFragment {

    @BindView(R.id.tv_commission)
    TextView mTvCommission;
    @BindView(R.id.tv_income_status_num_1)
    TextView tvIncomeStatusNum1;
    @BindView(R.id.tv_income_status_num_2)
    TextView tvIncomeStatusNum2;
    /**
     * Bound to the first status tip view, which this fragment uses as the label for total member
     * sales.
     */
    @BindView(R.id.tv_income_status_tip_1)
    TextView mTvTotalMemberSales;
    @BindView(R.id.rl_income_status)
    RelativeLayout rlIncomeStatus;
    @BindView(R.id.rv_income_today)
    XRecyclerView xRecyclerView;

    /**
     * Made in initRecycleView over mRecords; mRecords is then changed in place and followed by
     * notifyDataSetChanged so the adapter redraws.
     */
    private MemberIncomeRecordAdapter mAdapter;
    private List<MemberIncomeRecord> mRecords = new ArrayList<>();
    /**
     * Pages are 1-based. Page 1 replaces the list and later pages append. A failed page steps it
     * back, and a new view starts again at page 1.
     */
    private int curPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_income_member;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // Each label is a fixed English word followed by the bracketed currency sign of the
        // current area.
        mTvCommission.setText("Commission" + AreaUtils.getCurrencySignWithBrackets());
        mTvTotalMemberSales.setText("Total member sales " + AreaUtils.getCurrencySignWithBrackets());
        initRecycleView();
    }

    @Override
    protected void initData() {
        curPage = 1;
        getData();
    }

    /**
     * Sends a GET with type=member and page=curPage; the callback decides between the end of the
     * list, new rows and a rollback of the page. Example: after two load-mores curPage is 3 and
     * the request carries page=3.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>(5);
        map.put("type", "member");
        map.put("page", "" + curPage);
        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/shop_reports"),
                map,
                new CommonCallback() {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        // Runs first so the footer stops showing progress whatever the outcome.
                        finishLoadMore();
                        // The next load-more asks for the failed page again.
                        if (curPage > 1) {
                            curPage--;
                        }
                    }

                    @Override
                    public void onResponse(HttpResponseResult response, int requestId) {
                        finishLoadMore();
                        try {
                            // A 404 whose error text contains "No records" is taken as the end of
                            // the list, not as a failure; the rows and summary shown stay as they
                            // are.
                            if (response.code == 404 && response.error.contains("No records")) {
                                //滑动到底部
                                xRecyclerView.setNoMore(true);
                                return;
                            }
                            // response.data is a JSON object: "data" holds the record array as
                            // text and "shop_info" holds the summary.
                            JSONObject object = new JSONObject(response.data);
                            String memberRecords = object.optString("data");
                            final JSONObject shopInfo = object.optJSONObject("shop_info");
                            if (shopInfo != null) {
                                // agent_count goes to the second number and commission_amount to
                                // the first; an empty value leaves the text already shown.
                                String member_count = shopInfo.optString("agent_count");
                                String member_commission = shopInfo.optString("commission_amount");
                                if (KiliUtils.isNotEmpty(member_commission)) {
                                    tvIncomeStatusNum1
                                            .setText(member_commission );
                                }
                                if (KiliUtils.isNotEmpty(member_count)) {
                                    tvIncomeStatusNum2
                                            .setText(member_count);
                                }
                            }

                            List<MemberIncomeRecord> memberIncomeRecords = JSON.parseArray(memberRecords, MemberIncomeRecord.class);
                            // A null or empty page marks the end of the list and keeps the rows
                            // already shown.
                            if (memberIncomeRecords == null || memberIncomeRecords.size() <= 0) {
                                xRecyclerView.setNoMore(true);
                            } else {
                                if (curPage == 1) {
                                    mRecords.clear();
                                }
                                mRecords.addAll(memberIncomeRecords);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure on a later page steps curPage back, as onError does,
                            // so the next load-more asks for it again.
                            if (curPage > 1) {
                                curPage--;
                            }
                        }
                    }
                }
        );
    }

    /**
     * Keeps a failure in loadMoreComplete, such as the null list after onDestroyView, from
     * stopping the response handling; the exception is only printed.
     */
    private void finishLoadMore() {
        try {
            xRecyclerView.loadMoreComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the list and clears the field, so a late callback reaches only the catch in
        // finishLoadMore.
        if (xRecyclerView != null) {
            xRecyclerView.destroy();
            xRecyclerView = null;
        }
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MemberIncomeRecordAdapter(mRecords);
        xRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh is off, so loading is driven only by reaching the end of the list;
        // onRefresh is left empty.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading),
                getString(R.string.text_no_more));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advances before fetching so getData asks for the next page; onError and parse
                // failures undo this step.
                curPage++;
                getData();
            }
        });

    }


}
