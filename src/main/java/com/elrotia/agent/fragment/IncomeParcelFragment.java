/*
 * Shows the agent-type income report: a header with commission and agent-count figures, and a
 * paged list of parcel income records from the shop reports request. initView sets the currency
 * captions and the list, and initData requests with whatever curPage currently holds. Each
 * load-more scroll bumps curPage and requests the next page. Every reply or error first ends the
 * load-more spinner. Page 1 results replace mRecords and later pages append, and the adapter shows
 * mRecords directly because it was built around that list.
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
import com.elrotia.agent.adapter.IncomeParcelRecordAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.ParcelIncomeRecord;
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

public class IncomeParcelFragment extends BaseFragment {

    @BindView(R.id.tv_income_status_num_1)
    TextView tvIncomeStatusNum1;
    @BindView(R.id.tv_income_status_num_2)
    TextView tvIncomeStatusNum2;
    @BindView(R.id.rv_income_today)
    XRecyclerView xRecyclerView;
    @BindView(R.id.rl_income_status)
    RelativeLayout rlIncomeStatus;
    @BindView(R.id.tv_income_parcel)
    TextView mTvIncomeParcel;
    @BindView(R.id.tv_income_status_tip_1)
    TextView mTvIncomeStatusTip;
    /**
     * 1-based page number. Only onLoadMore advances it, since pull-to-refresh is disabled, and a
     * failed page steps it back.
     */
    private int curPage = 1;
    private IncomeParcelRecordAdapter mAdapter;
    /**
     * This and curPage are fragment fields, so they survive a destroyed view; the adapter reads
     * this same list.
     */
    private List<ParcelIncomeRecord> mRecords = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_income_parcel;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // Each caption joins fixed English text with AreaUtils' currency text.
        mTvIncomeParcel.setText("Income " + AreaUtils.getCurrencySignWithBrackets());
        mTvIncomeStatusTip.setText("Package income " + AreaUtils.getCurrencySignWithBrackets());
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built around mRecords itself, so changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new IncomeParcelRecordAdapter(mRecords);
        xRecyclerView.setAdapter(mAdapter);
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

    @Override
    protected void initData() {
        // curPage is not reset here, so the request uses its current value, which is 1 for a new
        // fragment instance.
        getData();
    }

    private void getData() {
        // Capacity 5 only sizes the map; the query carries type agent and the page number as text.
        Map<String, String> map = new HashMap<>(5);
        map.put("type", "agent");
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
                    // the header figures; without shop_info the header keeps its earlier values.
                    JSONObject jsonObject = new JSONObject(result.data);
                    String data = jsonObject.optString("data");
                    JSONObject shopInfo = jsonObject.optJSONObject("shop_info");
                    if (shopInfo != null) {
                        // The first header number shows commission_amount and the second shows
                        // agent_count; empty strings are skipped so earlier values stay.
                        String commission_amount = shopInfo.optString("commission_amount"); //佣金
                        String agent_count = shopInfo.optString("agent_count");
                        if (KiliUtils.isNotEmpty(commission_amount)) {
                            tvIncomeStatusNum1.setText(commission_amount);
                        }
                        if (KiliUtils.isNotEmpty(agent_count)) {
                            tvIncomeStatusNum2.setText(agent_count);
                        }
                    }
                    // A null or empty parse result goes to the no-more branch without touching the
                    // list.
                    List<ParcelIncomeRecord> list = JSON.parseArray(data, ParcelIncomeRecord.class);
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the list and later pages append; for example, if page 1
                        // gives 10 rows and page 2 gives 10, the list holds 20.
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
        // destroy runs on the list view before its reference is dropped; the null check covers a
        // view that is already released.
        if (xRecyclerView != null) {
            xRecyclerView.destroy();
            xRecyclerView = null;
        }
    }

}
