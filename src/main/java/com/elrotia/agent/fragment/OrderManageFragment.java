/*
 * Shows one tab of the agent's orders as a paged list, loaded by a POST to the orders endpoint
 * with type agent, the page and, for tabs 1 to 3, an order_state filter. setPosition picks the
 * tab, and getOrderState turns it into the filter on each request. initData and onRefresh restart
 * at page 1, load-more raises curPage, and onError steps it back. Each response ends the footer's
 * loading state, marks the end when data is empty or has_more is not 1, and refills or extends
 * mOrderLists, which the adapter shows.
 */
package com.elrotia.agent.fragment;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.OrderManageAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.OrderList;
import com.elrotia.agent.http.ApiManager;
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
 * @description 订单管理列表fragment
 */
public class OrderManageFragment extends BaseFragment {
    /**
     * The tab index; it is read on every request, so setPosition must be called before initData
     * for the first page to use the right filter.
     */
    private int position;
    @BindView(R.id.rv_order_manage)
    XRecyclerView xRecyclerView;
    /**
     * The 1-based page for the next request.
     */
    private int curPage = 1;
    private OrderManageAdapter mAdapter;
    private List<OrderList> mOrderLists = new ArrayList<>();

    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_order_manage;
    }


    @Override
    protected boolean registerEventBus() {
        return false;
    }


    @Override
    protected void initView() {
        initRecycleView();
    }


    @Override
    protected void initData() {
        // A view made again, after the pager dropped it, starts again at page 1.
        curPage = 1;
        getData();

    }

    private void getData() {

        Map<String, String> map = new HashMap<String, String>(10);
        map.put("page", curPage + "");
        map.put("type", "agent");
        // Tab 0, or any position outside 1 to 3, sends no order_state, so orders of every state
        // come back.
        String orderState = getOrderState();
        if (orderState != null) {
            map.put("order_state", orderState);
        }
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/orders"),
                map,
                new CommonCallback() {

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        e.printStackTrace();
                        finishLoadMore();
                        // The next load-more asks for the failed page again.
                        if (curPage > 1) {
                            curPage--;
                        }
                    }

                    @Override
                    public void onResponse(HttpResponseResult response, int requestId) {
                        try {
                            finishLoadMore();
                            // Empty data ends the list at once and leaves the rows already shown,
                            // even on page 1.
                            if (KiliUtils.isEmpty(response.data)) {
                                xRecyclerView.setNoMore(true);
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(response.data);
                            String orderListStr = jsonObject.optString("data");
                            // optInt reads a missing has_more as 0, so it also marks the end; the
                            // rows of this page are still added below.
                            boolean hasMore = jsonObject.optInt("has_more") == 1;
                            if (!hasMore) {
                                xRecyclerView.setNoMore(true);
                            }
                            List<OrderList> orderLists = JSON.parseArray(orderListStr, OrderList.class);
                            // Page 1 replaces the rows shown, even when it is empty.
                            if (curPage == 1) {
                                mOrderLists.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            // Only a non-empty page adds rows; a null parse result adds nothing.
                            if (orderLists != null && orderLists.size() > 0) {
                                mOrderLists.addAll(orderLists);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Catches and prints any failure of loadMoreComplete, including the null list after
     * onDestroyView.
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
        // Releases the list and clears the field once the view is gone.
        if (xRecyclerView != null) {
            xRecyclerView.destroy();
            xRecyclerView = null;
        }
    }

    // Maps the tab position to the order_state filter; null means no filter

    private String getOrderState() {
        // Example: position 2 sends order_state 30, and position 5 falls through to null like tab
        // 0.
        switch (position) {
            case 0:
                return null;
            case 1:
                return "10";
            case 2:
                return "30";
            case 3:
                return "40";
        }
        return null;
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new OrderManageAdapter(mOrderLists);
        xRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh is turned off here; onRefresh still resets to page 1 so that the
        // response replaces the list.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading),
                getString(R.string.text_no_more));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                curPage = 1;

                getData();
            }

            @Override
            public void onLoadMore() {

                // Advances first so the fetch asks for the next page; onError undoes this on
                // failure.
                curPage++;
                getData();
            }
        });

    }
}
