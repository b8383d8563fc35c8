/*
 * Shows a paged list of collected parcels for one pickup status and opens a detail screen for a
 * tapped row. initView reads the status from the arguments and then builds the list, and initData
 * shows a loading dialog and asks for page 1. Pull-to-refresh, load-more and a RefreshReceiveEvent
 * all go through getPickupListData. It posts the status, page number, a page size of 10 and the
 * stored agent id as JSON, and its callback fills mPickupList, the same list the adapter was built
 * on.
 */
package com.elrotia.agent.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.activity.ReceiveDetailActivity;
import com.elrotia.agent.adapter.ReturnReceiveListAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.ReturnReceiveBean;
import com.elrotia.agent.event.RefreshReceiveEvent;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class ReturnReceiveFragment extends BaseFragment {

    public static final String CODE_PICKUP_PENDING = "10";
    public static final String CODE_PICKUP_COMPLETE = "99";
    /**
     * Keys under which the tapped row is handed to ReceiveDetailActivity as intent extras;
     * PICKUP_STATUS is also the argument key that initView reads.
     */
    public static final String CODE_PICKUP_QTY = "receive_num";
    public static final String PICKUP_STATUS = "pickup_status";
    public static final String MERCHANT_NUM = "merchant_num";
    public static final String BIZ_ORDER_NUM = "biz_order_num";
    public static final String PRODUCT_DES = "product_des";

    /**
     * Status filter from the arguments; it stays null when the fragment has no arguments, and it
     * is both sent as the status parameter and given to the adapter.
     */
    private String mPickupStatus;

    @BindView(R.id.rv_pick_up)
    XRecyclerView mXRecyclerView;
    Unbinder unbinder;

    private ReturnReceiveListAdapter mAdapter;
    /**
     * 1-based page of the next request: refresh and RefreshReceiveEvent set it back to 1, and
     * load-more raises it.
     */
    private int mCurrentPage = 1;

    /**
     * Backing list shared with the adapter; a successful page 1 clears it and later pages append
     * to it.
     */
    private List<ReturnReceiveBean.ListBean> mPickupList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_return_receive;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPickupStatus = bundle.getString(PICKUP_STATUS);
        }
        // Must run after the status is read, because the adapter takes mPickupStatus when it is
        // built.
        initRecycleView();
    }

    @Override
    protected void initData() {
        synchronized (ReturnReceiveFragment.class) {
            initLoadingDialog("");
        }
        getPickupListData();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread because registerEventBus returns true; any non-null event
     * reloads from page 1, and the old rows are cleared only once that response succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReceiveEvent(RefreshReceiveEvent event) {
        if (event != null) {
            mCurrentPage = 1;
            getPickupListData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ReturnReceiveListAdapter(mPickupList, mPickupStatus);
        mXRecyclerView.setAdapter(mAdapter);

        // Builds the detail intent from the tapped row: its status, merchant order number and
        // shipment number, plus the first goods description and the received count.
        mAdapter.setOnItemClickListener(new ReturnReceiveListAdapter.OnPickupItemClickListener() {
            @Override
            public void onPickupItemClick(ReturnReceiveBean.ListBean itemBean, String qtyStr) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra(PICKUP_STATUS, mPickupStatus);
                    intent.putExtra(MERCHANT_NUM, itemBean.getMerchantOrderNo());
                    intent.putExtra(BIZ_ORDER_NUM, itemBean.getShipmentNo());
                    // A row with no goods opens with no description, which the detail shows empty.
                    if (itemBean.getGoodsInfo() != null && !itemBean.getGoodsInfo().isEmpty()) {
                        intent.putExtra(PRODUCT_DES, itemBean.getGoodsInfo().get(0).getDescription());
                    }
                    // The parcel count taken at the pickup, which the read-only detail shows.
                    intent.putExtra(CODE_PICKUP_QTY, itemBean.receiveNum);
                    intent.setClass(getActivity(), ReceiveDetailActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingMoreProgressStyle(17);
        mXRecyclerView.setFootViewText("Loading...", "No more data.");
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                getPickupListData();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request goes out, and steps back if the request
                // fails.
                mCurrentPage++;
                getPickupListData();
            }
        });
    }

    private void getPickupListData() {

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("status", mPickupStatus);
        paramMap.put("pageNum", mCurrentPage + "");
        paramMap.put("pageSize", "10");
        // The network id sent with every page is the value stored under agent_id.
        paramMap.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));
        String jsonStr = JSONObject.toJSONString(paramMap);
        String urlStr = CommonCode.getDmsApiUrl("/v1/collectParcel/page");
        ApiManager.mPostJson(urlStr, jsonStr, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    cancelLoadingDialog();
                    // The next load-more asks for the failed page again.
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    // Both completions are called because the failed request may have been a
                    // refresh or a load-more, and stopping both spinners covers either case.
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                } catch (Exception e1) {
                    LogUtils.e(e1.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                try {
                    cancelLoadingDialog();
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                    if (result.isOk) {
                        // Clearing only after a page-1 response succeeds keeps the old rows on
                        // screen while a refresh is in flight and when it fails.
                        if (mCurrentPage == 1) {
                            mPickupList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        ReturnReceiveBean returnReceiveBean =
                                JSONObject.parseObject(result.data, ReturnReceiveBean.class);
                        if (returnReceiveBean != null) {
                            List<ReturnReceiveBean.ListBean> listTmp = returnReceiveBean.getData();
                            // An empty page turns off load-more and returns before refreshData; on
                            // page 1 the cleared list has already been shown as empty.
                            if (listTmp == null || listTmp.size() == 0) {
                                mXRecyclerView.setNoMore(true);
                                return;
                            }
                            mPickupList.addAll(listTmp);
                            mAdapter.refreshData(mPickupList);
                        }
                    } else {
                        ToastUtil.toast(result.message);
                        // A rejected load-more of page 3 drops the counter back to 2, so the next
                        // load-more asks for 3 again; page 1 is never lowered.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }
}
