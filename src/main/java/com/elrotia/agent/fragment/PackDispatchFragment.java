/*
 * Shows return parcels pushed in by RefreshReturnListEvent, lets the user tick rows, and acts on
 * them through two buttons. mPackDispatchList is the single list shared with PackDispatchAdapter:
 * the event handler refills it in place, the select-all box flips every row's checked flag, and
 * the dispatch button reads it directly. The packing button posts the checked rows' reference
 * numbers to the request_transfer endpoint and, on a true result, asks the host ReturnActivity to
 * fetch the list again. The dispatch button gathers the distinct package numbers of status 2 rows
 * and opens DispatchActivity with them. The event and click handlers use the adapter that initView
 * creates, so they depend on initView having run.
 */
package com.elrotia.agent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.activity.DispatchActivity;
import com.elrotia.agent.activity.ReturnActivity;
import com.elrotia.agent.adapter.PackDispatchAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.PackDispatchBean;
import com.elrotia.agent.event.RefreshReturnListEvent;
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
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退货包裹派发
 */
public class PackDispatchFragment extends BaseFragment {

    /**
     * Tag for the debug logs written by the packing request callbacks.
     */
    private static final String TAG = "PackDispatchFragment";
    @BindView(R.id.ck_select_all)
    CheckBox mCkSelectAll;
    @BindView(R.id.rv_pack_dispatch)
    XRecyclerView mRvPackDispatch;
    @BindView(R.id.btn_packing)
    Button mBtnPacking;
    @BindView(R.id.btn_dispatch)
    Button mBtnDispatch;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Handed to the adapter once in initRecyclerView and only ever changed in place (clear,
     * addAll, flag changes), so the adapter keeps seeing the same rows; assigning a new list here
     * would leave the adapter showing the old one.
     */
    private ArrayList<PackDispatchBean> mPackDispatchList = new ArrayList<>();
    private PackDispatchAdapter mPackDispatchAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_pack_dispatch;
    }

    @Override
    protected boolean registerEventBus() {
        // True pairs with the @Subscribe handler below, which only receives RefreshReturnListEvent
        // while this fragment is registered with EventBus.
        return true;
    }

    @Override
    protected void initView() {
        initRecyclerView();

        // A click listener rather than a checked-change listener: setChecked(false) from the row
        // listener does not fire it, so unticking the box after a row change leaves the other
        // rows' flags alone, while a real tap copies the box's new state onto every row.
        mCkSelectAll.setOnClickListener(view -> {
            if (mCkSelectAll.isChecked()) {
                for (PackDispatchBean packDispatchBean : mPackDispatchList) {
                    packDispatchBean.setChecked(true);
                }
            } else if (!mCkSelectAll.isChecked()) {
                for (PackDispatchBean packDispatchBean : mPackDispatchList) {
                    packDispatchBean.setChecked(false);
                }
            }
            // One full redraw, since every row's checkbox may have changed.
            mPackDispatchAdapter.notifyDataSetChanged();
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvPackDispatch.setLayoutManager(mLinearLayoutManager);
        mRvPackDispatch.setItemAnimator(new DefaultItemAnimator());
        mRvPackDispatch.setNestedScrollingEnabled(false);
        mPackDispatchAdapter = new PackDispatchAdapter(mPackDispatchList);
        mRvPackDispatch.setAdapter(mPackDispatchAdapter);
        // Both gestures are off, so the list changes only through RefreshReturnListEvent.
        mRvPackDispatch.setPullRefreshEnabled(false);//下拉刷新
        mRvPackDispatch.setLoadingMoreEnabled(false);// 上拉加载更多
        mRvPackDispatch.setLoadingMoreProgressStyle(17);

        // Any row toggle clears the select-all box, whichever way the row went, even when it
        // leaves every row checked.
        mPackDispatchAdapter.setPackItemCheckedChangedListener(new PackDispatchAdapter.OnPackItemCheckedChangedListener() {
            @Override
            public void onPackItemChecked(int pos) {
                mCkSelectAll.setChecked(false);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReturnListEvent(RefreshReturnListEvent event) {
        // Replaces rather than merges: the old rows and their checked flags are dropped and the
        // event's rows are shown in the same ArrayList instance.
        if (event != null) {
            List<PackDispatchBean> returnList = event.getReturnList();
            mPackDispatchList.clear();
            mPackDispatchList.addAll(returnList);
            mPackDispatchAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_packing, R.id.btn_dispatch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_packing:
                handleReturnPack();
                break;
            case R.id.btn_dispatch:
                Intent intent = new Intent();
                ArrayList<String> packages = new ArrayList<>();
                for (PackDispatchBean packDispatchBean : mPackDispatchList) {
                    // Keeps only status 2 rows and skips a package number already collected, so
                    // rows A(P1), B(P1) and C(P2), all with status 2, yield [P1, P2]; rows with
                    // any other status are ignored whether or not they are checked.
                    if (packDispatchBean.getStatus() == 2 && !packages.contains(packDispatchBean.getPackageNo())) {
                        packages.add(packDispatchBean.getPackageNo());
                    }
                }
                // With no status 2 row the tap does nothing, not even a message.
                if (packages.size() == 0) {
                    return;
                }
                // DispatchActivity receives the package numbers as a string list under the key
                // "packageNums".
                intent.putStringArrayListExtra("packageNums", packages);
                intent.setClass(getActivity(), DispatchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 处理退货中心退货
     */
    private void handleReturnPack() {
        // Reads the adapter's checked rows rather than scanning mPackDispatchList, so the
        // selection is whatever the adapter reports.
        ArrayList<String> returnNos = new ArrayList<>();
        ArrayList<PackDispatchBean> checkedItems = mPackDispatchAdapter.getCheckedItems();
        for (PackDispatchBean packDispatchBean : checkedItems) {
            returnNos.add(packDispatchBean.getReferenceNo());
        }

        // No request is sent when nothing is checked.
        if (returnNos.isEmpty()) {
            ToastUtil.toast("There is no order No selected");
            return;
        }

        String networkId = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");

        HashMap<String, String> params = new HashMap<>();

        // The payload travels as a JSON string in the form field "data", with re_method naming the
        // operation; two checked rows R1 and R2 are sent as referenceNo "R1,R2".
        com.alibaba.fastjson.JSONObject requestData = new com.alibaba.fastjson.JSONObject();
        requestData.put("networkId", networkId);
        requestData.put("referenceNo", listToString(returnNos));
        requestData.put("merchantId", "1");

        params.put("re_method", "handle_return_receive_pack");
        params.put("data", requestData.toJSONString());
        String url = CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer");
        ApiManager.mPost(url, params, new CommonCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog opened here is closed in both onError and onResponse.
                initLoadingDialog("");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoadingDialog();
                // Failures are only logged; the user sees the dialog close and nothing else.
                LogUtils.d(TAG, e.toString());
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                cancelLoadingDialog();
                LogUtils.d(TAG, result.toString());
                if (result.data != null) {
                    // result.data {"result":false}
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result.data);
                    // The response body is expected to look like {"result":true}. Only true
                    // triggers a reload. On false, a missing result or empty data, nothing
                    // changes on screen.
                    Object resultCode = jsonObject == null ? null : jsonObject.get("result");
                    // Boolean.TRUE.equals is false for null and for non-Boolean values, so a
                    // string "true" does not trigger a reload.
                    if (Boolean.TRUE.equals(resultCode)) {
                        // getActivity returns null once the fragment is detached, and the reload
                        // is then skipped; the cast requires the host to be ReturnActivity and
                        // throws ClassCastException otherwise.
                        if (getActivity() != null) {
                            ReturnActivity returnActivity = (ReturnActivity) getActivity();
                            returnActivity.getReturnList();
                        }
                    }
                }
            }
        });
    }

    /**
     * Joins with commas and drops the last one: ["A","B"] builds "A,B," and returns "A,B"; null or
     * an empty list gives "".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (null != list && list.size() > 0) {
            for (String id : list) {
                sb.append(id);
                sb.append(",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }
}
