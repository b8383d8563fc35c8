/*
 * Lists the goods of one shop in pages from the buyer_index endpoint. shop_code comes from the
 * arguments, and type 0 limits the list to agent goods. Loading starts in setUserVisibleHint,
 * which fetches when the page becomes visible while the list is still empty, because initData does
 * nothing. Load-more at the end of the list raises curPage and fetches again. Each response ends
 * the footer's loading state and then adds goods, marks that there are no more, or shows the
 * server's error as a toast.
 */
package com.elrotia.agent.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.MyshoplistAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.MyShopData;
import com.elrotia.agent.bean.MyShopGoodsData;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyshoplistFragment extends BaseFragment {
    /**
     * Copied from the arguments on each visibility change; type selects the agent-goods filter,
     * and code is the shop code sent to the server and given to the adapter.
     */
    private Bundle bundle;
    private int type;
    private String code;
    @BindView(R.id.xrv_warehouse)
    XRecyclerView xRecyclerView;
    private MyshoplistAdapter mAdapter;
    private List<MyShopGoodsData> mRecords = new ArrayList<>();
    /**
     * The 1-based page for the next request; page 1 replaces mRecords and later pages append.
     */
    private int curPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_myshoplist;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    /**
     * Arguments are re-read on every visibility change, so they must exist and hold "type" and
     * "code" before this is called. The fragment fetches page curPage when it becomes visible
     * with no rows yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        bundle = getArguments();
        type = bundle.getInt("type");
        code = bundle.getString("code");
        if (isVisibleToUser && mRecords.isEmpty()) {
            getData(type);
        }
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    @Override
    protected void initData() {
    }
    /**
     * Type 0 adds is_agent_goods=1 and any other type sends no filter. Example: type 0, page 2 and
     * shop code c give is_agent_goods=1, page=2, shop_code=c.
     */
    private void getData(int type) {
        Map<String, String> map = new HashMap<>(5);
        if (type == 0) {
            map.put("is_agent_goods", "1");
        }
        map.put("page", "" + curPage);
        map.put("shop_code", code);
        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/buyer_index"),
                map,
                new CommonCallback() {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        // Ends the footer's progress before the page is stepped back.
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
                            // A 404 whose error contains "No records" is the end-of-list signal;
                            // the rows shown stay as they are.
                            if (response.code == 404 && response.error.contains("No records")) {
                                //滑动到底部
                                xRecyclerView.setNoMore(true);
                                return;
                            }
                            if (response.isOk) {
                                // The goods rows sit under goods_list.data in the parsed
                                // MyShopData; any exception while reading them is caught below and
                                // only printed, and curPage keeps its value.
                                MyShopData myShopData = JSON.parseObject(response.data, MyShopData.class);
                                List<MyShopGoodsData> shopGoodsData = myShopData.getGoods_list().getData();
                                // A null or empty page marks the end of the list and keeps the
                                // current rows.
                                if (shopGoodsData == null || shopGoodsData.size() <= 0) {
                                    xRecyclerView.setNoMore(true);
                                } else {
                                    if (curPage == 1) {
                                        mRecords.clear();
                                    }
                                    mRecords.addAll(shopGoodsData);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A response that is not ok leaves the list as it is and shows the
                                // server's error text.
                                ToastUtil.toast(response.error);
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
     * onDestroyView, so the callback can go on.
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

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the list and the shop code held at this moment.
        mAdapter = new MyshoplistAdapter(mRecords,code);
        xRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh is off, so only reaching the end of the list loads more.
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
                // Advances first so the fetch asks for the next page; onError steps it back on
                // failure.
                curPage++;
                getData(type);
            }
        });
    }
}
