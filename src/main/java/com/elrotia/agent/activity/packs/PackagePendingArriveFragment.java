/*
 * Lists, page by page, the current network's shipments that the page endpoint returns for this
 * fragment's fixed status value. The first page loads in initData under a blocking dialog, and
 * scrolling to the end of the list triggers onLoadMore for the next page. Responses are merged
 * into dataLists, which the adapter renders, and an empty page puts the footer into its no-more
 * state. curPage is the paging state shared by the listener and the callbacks, which step it back
 * when a later page fails.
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
import com.elrotia.agent.adapter.packs.PackagePendingArriveAdapter;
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

public class PackagePendingArriveFragment extends BaseFragment {
    @BindView(R.id.rv_package_manage)
    XRecyclerView xRecyclerView;
    /**
     * Sent as pageNum; the callbacks lower it only while it is above 1, so it stays at 1 or more.
     */
    int curPage = 1;
    /**
     * The same list instance the adapter holds; it is only cleared and appended, so notifying the
     * adapter is enough to redraw.
     */
    List<PackageStatusBean> dataLists = new ArrayList<>();
    PackagePendingArriveAdapter packagePendingArriveAdapter;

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
        packagePendingArriveAdapter = new PackagePendingArriveAdapter(getActivity(), dataLists);
        xRecyclerView.setAdapter(packagePendingArriveAdapter);
        // With pull-to-refresh off, data comes only from the first load in initData and from
        // load-more.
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
        // Only page 1 shows the blocking dialog; later pages show progress in the list footer
        // instead.
        if (curPage == 1) {
            initLoadingDialog(getString(R.string.text_process));
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", "30");
        String agent_id = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");
        jsonObject.put("networkId", agent_id);
        jsonObject.put("pageNum", curPage);
        jsonObject.put("pageSize", "20");
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v2/networkShipments/page"), jsonObject.toJSONString(), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Footer and dialog are both reset on failure so neither stays in its loading
                // state, and a failed load-more asks for the same page again next time.
                if (curPage > 1) curPage--;
                finishLoadMore();
                cancelLoadingDialog();
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult bean, int id) {
                // Both loading states end before the body is parsed, so an exception in the try
                // block still leaves the footer and the dialog closed.
                finishLoadMore();
                cancelLoadingDialog();
                try {
                    if (bean.code == 200) {
                        JSONObject jsonObject = JSONObject.parseObject(bean.data);
                        List<PackageStatusBean> list = JSON.parseArray(jsonObject.getString("data"), PackageStatusBean.class);
                        // A null or empty list changes no rows and the footer shows its no-more
                        // text, while curPage keeps the empty page's number.
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the rows and later pages add to them; e.g. pages 1
                            // and 2 of 20 rows each give 40 rows.
                            if (curPage == 1) dataLists.clear();
                            dataLists.addAll(list);
                            packagePendingArriveAdapter.notifyDataSetChanged();
                        } else {
                            xRecyclerView.setNoMore(true);
                        }
                    } else {
                        // A non-200 reply shows the server message and, for a later page, steps
                        // curPage back so the next load-more retries it.
                        ToastUtil.toast(bean.message);
                        if (curPage > 1) curPage--;
                    }
                } catch (Exception e) {
                    // A parsing error counts as a failed page, so curPage steps back.
                    if (curPage > 1) curPage--;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the footer's load-more and refresh states; an exception here is only logged, so the
     * callers still go on to close the dialog.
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
