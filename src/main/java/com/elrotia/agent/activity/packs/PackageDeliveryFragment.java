/*
 * Shows a paged list of the current network's shipments, fetched from the page endpoint with a
 * fixed status value. initData loads page 1 and the load-more listener asks for the following
 * pages. Each response either replaces (page 1) or extends dataLists, the list the adapter
 * displays, and an empty page puts the footer into its no-more state. curPage is the paging state
 * shared by the listener and the callbacks, which step it back when a later page fails.
 */
package com.elrotia.agent.activity.packs;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.packs.PackageDeliveryAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.packs.PackageStatusBean;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PackageDeliveryFragment extends BaseFragment {
    @BindView(R.id.rv_package_manage)
    XRecyclerView xRecyclerView;
    /**
     * Sent as pageNum; the callbacks lower it only while it is above 1, so it never drops below 1.
     */
    int curPage = 1;
    /**
     * The same list instance the adapter holds; it is only cleared and appended in place, so
     * notifying the adapter is enough to redraw.
     */
    List<PackageStatusBean> dataLists = new ArrayList<>();
    PackageDeliveryAdapter packageDeliveryAdapter;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.fra_package_manager;
    }

    @Override
    protected void initView() {
        initRecycleView();

    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        packageDeliveryAdapter = new PackageDeliveryAdapter(dataLists);
        xRecyclerView.setAdapter(packageDeliveryAdapter);
        // Only load-more is enabled, so after the first load in initData new rows come from
        // scrolling to the end of the list.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request; a failed request takes it back and
                // an empty page keeps it.
                curPage++;
                getData();
            }
        });

    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // The blocking dialog appears only for the first page; later pages show progress in the
        // list footer instead.
        if (curPage == 1) {
            initLoadingDialog(getString(R.string.text_process));
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", "10");
        String agent_id = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");
        jsonObject.put("networkId", agent_id);
        jsonObject.put("pageNum", curPage);
        jsonObject.put("pageSize", "20");
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v2/networkShipments/page"), jsonObject.toJSONString(), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both the footer and the dialog are reset on failure, so the footer leaves its
                // loading state, and a failed load-more asks for the same page again next time.
                if (curPage > 1) curPage--;
                finishLoadMore();
                cancelLoadingDialog();
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult bean, int id) {
                // Both loading states end before the body is parsed, so an exception caught below
                // still leaves neither the dialog nor the footer spinning.
                cancelLoadingDialog();
                finishLoadMore();
                try {
                    if (bean.code == 200) {
                        JSONObject jsonObject = JSONObject.parseObject(bean.data);
                        List<PackageStatusBean> list = JSON.parseArray(jsonObject.getString("data"), PackageStatusBean.class);
                        // A null or empty page leaves dataLists untouched and switches the footer
                        // to its no-more text, while curPage keeps the empty page's number.
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the rows and later pages append: two loads of 20
                            // give 40 rows, while a reload of page 1 gives back 20.
                            if (curPage == 1) dataLists.clear();
                            dataLists.addAll(list);
                            packageDeliveryAdapter.notifyDataSetChanged();
                        } else {
                            xRecyclerView.setNoMore(true);
                        }
                    } else {
                        ToastUtil.toast(bean.message);
                        // A non-200 code shows the server message and steps a later page back, the
                        // same as a network error.
                        if (curPage > 1) curPage--;
                    }
                } catch (Exception e) {
                    // A parse failure also steps back, so the next load-more asks for the same
                    // page again.
                    if (curPage > 1) curPage--;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends both the load-more and refresh states of the list; any exception here is only logged,
     * so the callers still go on to their dialog and data steps.
     */
    private void finishLoadMore() {

        try {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
