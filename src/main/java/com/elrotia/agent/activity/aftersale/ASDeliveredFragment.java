/*
 * Lists dispatched after-sale packages in pages of ten for the current network, using a POST
 * request with pageNum, pageSize and the stored agent_id. mCurrentPage is the shared state.
 * Load-more raises it before fetching, and the failure paths lower it again so the same page is
 * requested next time. A page-1 response clears the list before appending, and an empty page marks
 * the list as having no more items. An AfterSaleStatusTypeEvent whose refresh flag is set resets
 * to page 1 and reloads.
 */
package com.elrotia.agent.activity.aftersale;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.aftersale.ASDeliveredAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.as.ASDeliveredBean;
import com.elrotia.agent.event.AfterSaleStatusTypeEvent;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ASDeliveredFragment extends BaseFragment {
    @BindView(R.id.rv_received)
    XRecyclerView mXRecyclerView;

    /**
     * One-based page number sent as pageNum; only onLoadMore, the event handler, onRefresh and the
     * failure rollbacks change it.
     */
    private int mCurrentPage = 1;
    /**
     * Backing list shared with the adapter; every successful page is appended to it.
     */
    private List<ASDeliveredBean.ListBean> mPickupList = new ArrayList<>();
    private ASDeliveredAdapter mAdapter;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_aftersale_delivered;
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    @Override
    protected void initData() {
        getData();
    }


    private void getData() {
        getPickupListData();
    }

    /**
     * Get pickup list data
     */
    private void getPickupListData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "" + mCurrentPage);
        params.put("pageSize", "10");
        // agent_id is read from shared preferences, and the literal agent_id is the fallback when
        // nothing is stored.
        params.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/afterSale/dispatched"), JSONObject.toJSONString(params), new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both indicators are stopped on failure so the header and footer do not keep
                // spinning, and a failed load-more asks for the same page again next time.
                if (mCurrentPage > 1) mCurrentPage--;
                try {
                    cancelLoadingDialog();
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                } catch (Exception e1) {
                    LogUtils.e(e1.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    cancelLoadingDialog();
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                    if (response.isOk) {
                        // Example: loading pages 1, 2 and 3 leaves up to 30 items; a later page-1
                        // load clears them first, so items are not duplicated.
                        if (mCurrentPage == 1) {
                            mPickupList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        ASDeliveredBean pickupBean = JSONObject.parseObject(response.data, ASDeliveredBean.class);
                        if (pickupBean != null) {
                            List<ASDeliveredBean.ListBean> list = pickupBean.getData();
                            // An empty page stops further load-more, and mCurrentPage keeps that
                            // empty page's number.
                            if (list == null || list.size() == 0) {
                                mXRecyclerView.setNoMore(true);
                                return;
                            }
                            mPickupList.addAll(list);
                            mAdapter.refreshData(mPickupList);
                        }
                    } else {
                        ToastUtil.toast(response.message);
                        // A rejected or unparsable response rolls the page back the same way
                        // onError does, never below 1.
                        if (mCurrentPage > 1) mCurrentPage--;
                    }
                } catch (Exception e) {
                    if (mCurrentPage > 1) mCurrentPage--;
                    LogUtils.e(e.toString());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangeEvent(AfterSaleStatusTypeEvent event) {
        if (null != event) {
            // the flag at position 3 marks this page for refresh
            if ('1' == event.refreshPage.charAt(3)) {
                // Resetting to page 1 makes the reload replace the list instead of appending to
                // it.
                mCurrentPage = 1;
                getData();
            }
        }
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ASDeliveredAdapter(getActivity(), mPickupList);
        mXRecyclerView.setAdapter(this.mAdapter);
        mXRecyclerView.setPullRefreshEnabled(false);
        // Load-more is how the user pages through the list; onLoadMore raises mCurrentPage before
        // the request is made.
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingMoreProgressStyle(17);
        mXRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                mCurrentPage = mCurrentPage + 1;
                getData();
            }
        });
    }
}
