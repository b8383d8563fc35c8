/*
 * Lists packages from the network shipments page endpoint with one fixed status value and no tabs,
 * 20 rows per page. initView sets up the list, initData loads page 1, and each load-more raises
 * curPage and fetches the next page. getData's callbacks append or replace rows in dataLists and
 * lower curPage again when a load-more fails. Replies are not checked against the page that asked
 * for them, so each reply is judged by curPage as it stands when the reply arrives.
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
import com.elrotia.agent.adapter.packs.PackageSignAdapter;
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

public class PackageSigndFragment extends BaseFragment {

    @BindView(R.id.rv_package_manage)
    XRecyclerView xRecyclerView;

    /**
     * This is the 1-based number sent as pageNum; the callbacks also read it to decide whether
     * rows are replaced (page 1) or appended.
     */
    int curPage = 1;
    /**
     * The adapter gets this list at construction, and the list is then changed in place, each
     * change followed by notifyDataSetChanged.
     */
    List<PackageStatusBean> dataLists = new ArrayList<>();
    PackageSignAdapter packageSignAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fra_package_manager;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());

        packageSignAdapter = new PackageSignAdapter(dataLists);

        xRecyclerView.setAdapter(packageSignAdapter);

        // Pull-to-refresh is off, so after the first load only load-more fetches rows.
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
                // curPage is raised before the request and lowered again if the request fails.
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

        // The blocking dialog is shown only for page 1; later pages show only the list footer.
        if (curPage == 1) {
            initLoadingDialog(getString(R.string.text_process));
        }
        JSONObject params = new JSONObject();
        // This fragment always sends the same status value and has no type switch.
        params.put("status", "99");
        params.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));
        params.put("pageNum", curPage);
        params.put("pageSize", "20");
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v2/networkShipments/page"), params.toJSONString(), new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more asks for the same page again next time.
                if (curPage > 1) curPage--;
                finishLoadMore();
                cancelLoadingDialog();
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                // The footer is finished before parsing, so the list accepts another load-more
                // even if parsing throws.
                finishLoadMore();
                cancelLoadingDialog();
                try {
                    if (result.code == 200) {
                        JSONObject object = JSONObject.parseObject(result.data);
                        List<PackageStatusBean> list = JSON.parseArray(object.getString("data"), PackageStatusBean.class);
                        // A null or empty list ends paging, and on page 1 the rows already shown
                        // stay as they are.
                        if (list != null && list.size() > 0) {
                            if (curPage == 1) {
                                dataLists.clear();
                            }
                            dataLists.addAll(list);
                            packageSignAdapter.notifyDataSetChanged();
                        } else {
                            xRecyclerView.setNoMore(true);
                        }
                    } else {
                        ToastUtil.toast(result.message);
                        // Example: a load-more for page 2 answered with a non-200 code lowers
                        // curPage from 2 to 1, so the next load-more asks for page 2 again. On
                        // page 1 nothing changes.
                        if (curPage > 1) curPage--;
                    }
                } catch (Exception e) {
                    // A parse failure lowers curPage the same way.
                    if (curPage > 1) curPage--;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends both list states; any exception from the view is printed instead of escaping into the
     * network callback.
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
