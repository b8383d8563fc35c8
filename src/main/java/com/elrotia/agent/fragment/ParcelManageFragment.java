/*
 * Shows one status tab of the agent network's shipments as a paged list, twenty per page, with
 * pull-to-refresh and load-more. The tab number given by setPosition picks the status filter sent
 * in getData, and for tab 2 it also shows the bottom bar and puts the adapter in its not-signed
 * mode. curPage is shared by the visibility hook, both gestures and the request callbacks: page 1
 * replaces the rows, later pages append, and a failed request steps the page back. The remind
 * button, after a confirm dialog, posts the selected order numbers with re_method collect_sms and
 * toasts the outcome. setPosition must be called before the view is built, because initView and
 * initRecycleView read position once.
 */
package com.elrotia.agent.fragment;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ParcelManageAdapter;
import com.elrotia.agent.bean.DmsResult;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.ParcelList;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.view.CommonCenterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ParcelManageFragment extends BaseFragment {

    @BindView(R.id.rv_parcel_manage)
    XRecyclerView xRecyclerView;
    @BindView(R.id.cb_parcel_manage_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.rl_parcel_manage_bottom)
    RelativeLayout rlBottom;

    /**
     * Given to the adapter once and changed only in place, so the adapter always shows this list.
     */
    List<ParcelList> mParcels = new ArrayList<>();
    private ParcelManageAdapter mAdapter;
    /**
     * 1-based page number of the latest request.
     */
    int curPage = 1;
    /**
     * Stays 0 when setPosition is never called, which sends no status filter and hides the bottom
     * bar.
     */
    private int position;


    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_parcel_manage;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initRecycleView();
        // Unlike a click listener this also fires on programmatic setChecked calls; either way the
        // new state goes to the adapter's select-all.
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mAdapter.setSelectAll(isChecked);
        });
        // The bottom bar with the remind button appears only on tab 2, the unsigned (25) list.
        if (position == 2) {
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Data is fetched from page 1 every time the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resetting to page 1 makes the response replace the rows instead of appending to them.
        if (isVisibleToUser) {
            curPage = 1;
            getData();
        }
    }

    private void getData() {
        //状态：25未签收 30我已签收 50等待揽件
        Log.e("jsmith", position + "--------------");
        // Tabs other than 1, 2 and 3 leave status empty, so the request omits it and carries only
        // networkId, pageNum and pageSize.
        String status = "";
        switch (position) {
            case 1:
                status = "30";
                break;
            case 2:
                status = "25";
                break;
            case 3:
                status = "50";
                break;
        }
        JSONObject params = new JSONObject();
        if (KiliUtils.isNotEmpty(status)) {
            params.put("status", status);
        }
        String agent_id = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");
        params.put("networkId", agent_id);
        // pageNum goes as a number and pageSize as the string "20".
        params.put("pageNum", curPage);
        params.put("pageSize", "20");
        String url = CommonCode.getDmsApiUrl("/v1/networkShipments/page");
        ApiManager.mPostJson(url, params.toJSONString(), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops the refresh and load-more indicators on either outcome.
                finishLoadMore();
                LogUtils.e("error: " + e.getMessage());
                // The next load-more asks for the failed page again.
                if (curPage > 1) {
                    curPage--;
                }
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                finishLoadMore();
                try {
                    // Any other code shows the server message and leaves the rows and curPage
                    // unchanged.
                    if (result.code == 200) {
                        // The rows sit in a nested "data" field of result.data and are parsed as a
                        // ParcelList array.
                        JSONObject object = JSONObject.parseObject(result.data);
                        String data = object.getString("data");
                        List<ParcelList> parcels = JSON.parseArray(data, ParcelList.class);
                        // Page 1 replaces the rows shown, even when it is empty. An empty page
                        // marks the end.
                        if (curPage == 1) {
                            mParcels.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        // Later pages append: page 2 with 20 rows makes 40 shown. Only an empty or
                        // missing page sets no-more, so a short last page still allows one more
                        // load, which then comes back empty.
                        if (parcels != null && parcels.size() > 0) {
                            mParcels.addAll(parcels);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            xRecyclerView.setNoMore(true);
                        }

                    } else {
                        ToastUtil.toast(result.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });
    }


    private void finishLoadMore() {
        try {
            // Both calls run because the same helper ends a pull-refresh and a load-more.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelProcessing() {
        try {
            ((BaseActivity) getActivity()).cancelProcessingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ParcelManageAdapter(mParcels);
        // The not-signed mode is fixed here from position; a later setPosition does not change it.
        if (position == 2) {
            mAdapter.setNotSigned(true);
        } else {
            mAdapter.setNotSigned(false);
        }
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setPullRefreshEnabled(true);//下拉刷新
        xRecyclerView.setLoadingMoreEnabled(true);// 上拉加载更多
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));

        // Refresh restarts at page 1; load-more asks for the next page.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request is sent, and steps back if it fails.
                curPage++;
                getData();
            }
        });

    }

    @OnClick({R.id.bt_parcel_manage_remind})
    public void onViewClicked() {
        // No dialog opens when the list is empty or the adapter reports nothing to remind.
        if (mParcels.isEmpty()) {
            return;
        }
        if (!mAdapter.needRemind()) {
            return;
        }
        //确认提醒弹框
        CommonCenterDialog dialog = new CommonCenterDialog(getActivity());
        dialog.setTitle("Tips");
        dialog.setContent("Confirm operation reminder?");
        dialog.setOkText("Determine");
        // The dialog is dismissed only if reminderData returns without throwing; otherwise it
        // stays open.
        dialog.setOnConfirmListener(() -> {
            try {
                reminderData();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    private void reminderData() {
        // Each selected order number is followed by a comma, so picks A and B send "A,B,"; with
        // none selected the string is empty.
        StringBuffer sb = new StringBuffer();
        for (ParcelList parcel : mParcels) {
            if (parcel.isSelected) {
                sb.append(parcel.orderNo).append(",");
            }
        }
        Map<String, String> map = new HashMap<>(10);
        try {
            // org.json's put declares JSONException, so a failure here returns before any request
            // is made.
            org.json.JSONObject params = new org.json.JSONObject();
            params.put("clientTimeZone", KiliUtils.getTimeZone());
            params.put("orderNos", sb.toString());
            map.put("data", params.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // re_method selects the server operation at the shared request_transfer endpoint.
        map.put("re_method", "collect_sms");
        String url = CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer");
        ApiManager.mPost(url, map, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, with no toast.
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                try {
                    // A true result flag gives a success toast and false shows the server message;
                    // a null or unparsable data string ends in the catch with no toast.
                    DmsResult dmsResult = JSON.parseObject(result.data, DmsResult.class);
                    if (dmsResult.result) {
                        ToastUtil.toast("Remind Successful!");
                    } else {
                        ToastUtil.toast(result.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
