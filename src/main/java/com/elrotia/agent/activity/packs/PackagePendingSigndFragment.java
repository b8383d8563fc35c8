/*
 * Lists packages from the network shipments page endpoint in three tabs (Normal, Remind, Return),
 * 20 rows per page, and each tab sends its own status value. initView builds the tabs from counts
 * taken from the host activity or the fragment arguments, then sets up the list, and initData
 * loads page 1 of the default tab. Selecting a tab sets pendingSignType and calls resetData, which
 * empties the list and reloads page 1, and each load-more raises curPage and fetches the next
 * page. getData's callbacks drop replies meant for an older tab or page, append or replace rows,
 * and lower curPage again when a load-more fails.
 */
package com.elrotia.agent.activity.packs;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.packs.PackagePendingSignAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.PackageCount;
import com.elrotia.agent.bean.packs.PackageStatusBean;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PackagePendingSigndFragment extends BaseFragment {

    @BindView(R.id.rv_package_manage)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tbPendingSign)
    TabLayout tbPendingSign;

    /**
     * This is the 1-based number sent as pageNum. The reply guards also compare against it, so any
     * new code that changes it makes replies still pending for the old value get dropped.
     */
    int curPage = 1;
    /**
     * The adapter gets this list at construction, and the list is then changed in place: page 1
     * replaces its rows, later pages append, and each change is followed by notifyDataSetChanged.
     */
    List<PackageStatusBean> dataLists = new ArrayList<>();
    PackagePendingSignAdapter packagePendingSignAdapter;

    /**
     * Starts at NORMAL to match tab 0, which TabLayout selects on its own when the first tab is
     * added.
     */
    PendingSignType pendingSignType = PendingSignType.NORMAL;

    /**
     * Chooses which status value getData sends, and the reply guards compare against it; only the
     * tab listener and this field's initial value set it.
     */
    enum PendingSignType {
        NORMAL, REMIND, RETURN
    }

    @Override
    protected int getContentView() {
        return R.layout.fra_package_manager_pendingsign;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        // PMListActivity holds the counts; PackageManagementActivity hands them over as the
        // "packagecount" argument.
        PackageCount packageCount = getActivity() instanceof PMListActivity ? ((PMListActivity) getActivity()).packageCount
                : getArguments() == null ? null : (PackageCount) getArguments().getSerializable("packagecount");
        // Without counts the host activity is finished, but initRecycleView below still runs.
        if (packageCount != null) {
            // Tab order must match the positions handled in onTabSelected: 0 Normal, 1 Remind, 2
            // Return. Each label shows its count from packageCount.
            tbPendingSign.addTab(tbPendingSign.newTab().setText("Normal\n" + packageCount.pendingSignNormalCount));
            tbPendingSign.addTab(tbPendingSign.newTab().setText("Remind\n" + packageCount.pendingSignRemindCount));
            tbPendingSign.addTab(tbPendingSign.newTab().setText("Return\n" + packageCount.pendingSignReturnCount));
            // The listener is registered after the tabs are added, so the automatic selection of
            // the first tab never reaches onTabSelected; the first load comes from initData
            // instead.
            tbPendingSign.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                @SensorsDataInstrumented
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            pendingSignType = PendingSignType.NORMAL;
                            break;
                        case 1:
                            pendingSignType = PendingSignType.REMIND;
                            break;
                        case 2:
                            pendingSignType = PendingSignType.RETURN;
                            break;
                    }
                    // resetData runs after the type is set, so the new request carries the new
                    // status and any reply still pending for the old tab fails the guard.
                    resetData();
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Reselecting the tab already shown does nothing, so it does not reload the list.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            requireActivity().finish();
        }

        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());

        packagePendingSignAdapter = new PackagePendingSignAdapter(getActivity(), dataLists);

        xRecyclerView.setAdapter(packagePendingSignAdapter);

        // Pull-to-refresh is off, so rows arrive through load-more, and page 1 is reloaded by
        // resetData.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        // These are the footer texts shown while a page loads and after setNoMore(true).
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

        // The blocking dialog is shown only for page 1 loads; later pages show only the list
        // footer.
        if (curPage == 1) {
            initLoadingDialog(getString(R.string.text_process));
        }
        JSONObject params = new JSONObject();
        // Each type maps to its own status string, and this mapping must stay in step with the tab
        // order in initView.
        if (pendingSignType == PendingSignType.NORMAL) {
            params.put("status", "60");
        } else if (pendingSignType == PendingSignType.REMIND) {
            params.put("status", "70");
        } else if (pendingSignType == PendingSignType.RETURN) {
            params.put("status", "80");
        }
        // networkId is the value stored under "agent_id" through SpUtil, read again on every
        // request.
        params.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));
        params.put("pageNum", curPage);
        // pageSize goes as the string "20", while pageNum goes as a number.
        params.put("pageSize", "20");
        // A reply to a request of another tab or page than the one now shown is dropped.
        final PendingSignType type = pendingSignType;
        final int page = curPage;
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v2/networkShipments/page"), params.toJSONString(), new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: the user loads page 2 on Normal and then switches to Remind; resetData
                // sets curPage to 1 and the type to REMIND, so the late page-2 Normal reply fails
                // both checks and returns before it touches the list, curPage or the dialog.
                if (type != pendingSignType || page != curPage) return;
                // A failed load-more asks for the same page again next time.
                if (curPage > 1) curPage--;
                // Ends the footer spinner so the list accepts another load-more.
                finishLoadMore();
                LogUtils.e("error: " + e.getMessage());
                cancelLoadingDialog();
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                // The same guard as in onError keeps a stale reply from replacing the rows of the
                // tab now shown.
                if (type != pendingSignType || page != curPage) return;
                cancelLoadingDialog();
                finishLoadMore();
                try {
                    if (result.code == 200) {
                        // result.data holds a JSON object whose "data" field is the row array; a
                        // null or malformed body throws and lands in the catch below.
                        JSONObject object = JSONObject.parseObject(result.data);
                        List<PackageStatusBean> list = JSON.parseArray(object.getString("data"), PackageStatusBean.class);
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the rows only once a non-empty page arrives, and
                            // after a tab switch resetData has already cleared them.
                            if (curPage == 1) {
                                dataLists.clear();
                            }

                            dataLists.addAll(list);
                            packagePendingSignAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends paging, and curPage keeps that page's number: an
                            // empty page 3 leaves curPage at 3.
                            xRecyclerView.setNoMore(true);
                        }
                    } else {
                        ToastUtil.toast(result.message);
                        // A non-200 code shows the server message and lowers curPage just as a
                        // failed request does.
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
     * Ends both the load-more and the refresh state of the list; any exception from the view is
     * printed instead of escaping into the network callback.
     */
    private void finishLoadMore() {
        try {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is emptied and redrawn before curPage returns to 1 and the new request goes out, so
     * rows of the old tab are never shown under the new one.
     */
    private void resetData() {
        dataLists.clear();
        packagePendingSignAdapter.notifyDataSetChanged();
        curPage = 1;
        getData();
    }
}
