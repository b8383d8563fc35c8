/*
 * Shows the order-type income report: a header with sales and commission totals, and a paged list
 * of order income records from the shop reports request. initView sets up the list and the
 * currency captions, and initData restarts at page 1 and sends a request. Each load-more scroll
 * bumps curPage and requests the next page. Every reply or error first ends the load-more spinner.
 * Page 1 results replace mRecords and later pages append to it, and the adapter shows mRecords
 * directly because it was built around that same list.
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
import com.elrotia.agent.adapter.IncomeRecordAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.OrderIncomeRecord;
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

public class IncomeFragment extends BaseFragment {

    @BindView(R.id.tv_income_status_num_1)
    TextView tvIncomeStatusNum1;
    @BindView(R.id.tv_income_status_num_2)
    TextView tvIncomeStatusNum2;
    @BindView(R.id.rv_income_today)
    XRecyclerView xRecyclerView;
    @BindView(R.id.rl_income_status)
    RelativeLayout rlIncomeStatus;
    @BindView(R.id.tv_commission)
    TextView mTvCommission;
    @BindView(R.id.tv_total_order_sales)
    TextView mTvTotalOrderSales;
    @BindView(R.id.tv_income_status_tip_2)
    TextView mTvIncomeStatus2;
    private IncomeRecordAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so changes here only appear after notifyDataSetChanged.
     */
    private List<OrderIncomeRecord> mRecords = new ArrayList<>();
    /**
     * 1-based page number. onLoadMore advances it, a failed page steps it back, and a new view
     * starts again at page 1.
     */
    private int curPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_income_today;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initRecycleView();
        mTvCommission.setText("Commission " + AreaUtils.getCurrencySignWithBrackets());
        mTvTotalOrderSales.setText("Total order sales " + AreaUtils.getCurrencySignWithBrackets());
        mTvIncomeStatus2.setText("Income " + AreaUtils.getCurrencySignWithBrackets());
    }

    @Override
    protected void initData() {
        // mRecords is a fragment field and survives a destroyed view, so resetting to 1 makes the
        // first reply clear records left from an earlier view.
        curPage = 1;
        getData();
    }

    private void getData() {
        // Capacity 5 only sizes the map; the query carries type order and the current page number
        // as text.
        Map<String, String> map = new HashMap<>(5);
        map.put("type", "order");
        map.put("page", curPage + "");
        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/shop_reports"), map, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                finishLoadMore();
                // The next load-more asks for the failed page again.
                if (curPage > 1) {
                    curPage--;
                }
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                finishLoadMore();
                try {
                    // Checked before parsing because such a reply has no body to read; curPage is
                    // not stepped back on this path.
                    if (result.code == 404 && result.error.contains("No records")) { //没有更多了
                        xRecyclerView.setNoMore(true);
                        return;
                    }
                    // The body's data member holds the record array as text, and shop_info holds
                    // the header totals; without shop_info the header keeps its earlier values.
                    JSONObject jsonObject = new JSONObject(result.data);
                    String data = jsonObject.optString("data");
                    JSONObject shopInfo = jsonObject.optJSONObject("shop_info");
                    if (shopInfo != null) {
                        String sale_amount = shopInfo.optString("sale_amount"); //销售额
                        String commission_amount = shopInfo.optString("commission_amount"); //佣金
                        // Empty amounts are skipped so a total already on screen is not blanked.
                        if (KiliUtils.isNotEmpty(sale_amount)) {
                            tvIncomeStatusNum1.setText(sale_amount);
                        }
                        if (KiliUtils.isNotEmpty(commission_amount)) {
                            tvIncomeStatusNum2.setText(commission_amount);
                        }
                    }
                    // A null or empty parse result goes to the no-more branch without touching the
                    // list.
                    List<OrderIncomeRecord> list = JSON.parseArray(data, OrderIncomeRecord.class);
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the list and later pages append; for example, pages 1
                        // and 2 with 20 records each leave 40 rows.
                        if (curPage == 1) {
                            mRecords.clear();
                        }
                        mRecords.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //没有更多数据了
                        xRecyclerView.setNoMore(true);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or binding is dropped, and the list keeps what it
                    // already showed. The next load-more asks for the failed page again.
                    e.printStackTrace();
                    if (curPage > 1) {
                        curPage--;
                    }
                }
            }
        });
    }

    /**
     * The try catches any failure while ending the spinner, including a null xRecyclerView after
     * onDestroyView has cleared it while a request was still in flight.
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
        // The null check covers a view that is already released; destroy runs on the list before
        // its reference is dropped.
        if (xRecyclerView != null) {
            xRecyclerView.destroy();
            xRecyclerView = null;
        }
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new IncomeRecordAdapter(mRecords);
        xRecyclerView.setAdapter(mAdapter);
        // Only load-more is enabled, so the onRefresh callback below is left empty and curPage
        // moves forward only through onLoadMore.
        xRecyclerView.setPullRefreshEnabled(false);//下拉刷新
        xRecyclerView.setLoadingMoreEnabled(true);//上拉加载
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // curPage advances before the request and steps back if the request fails.
                curPage++;
                getData();
            }
        });
    }
}
