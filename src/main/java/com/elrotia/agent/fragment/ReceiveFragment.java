/*
 * Registers returned parcels at the agent's network by order number and keeps a local list of the
 * registered ones. The user types a number or scans one. The number is checked against the local
 * list for duplicates, and then a return-type dialog opens. When that dialog's
 * ConfirmReturnTypeEvent arrives with SUCCESS, handleReturnReceive posts the order to the transfer
 * endpoint. On success the order is added locally and the host activity is asked to reload.
 * RefreshReturnListEvent replaces the whole list with the entries whose status is 1. Row delete
 * buttons call handleReturnDelete, and a row is removed only after the server confirms.
 */
package com.elrotia.agent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.activity.ReturnActivity;
import com.elrotia.agent.adapter.ReturnOrderListAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.PackDispatchBean;
import com.elrotia.agent.bean.ReturnOrderListItem;
import com.elrotia.agent.event.ConfirmReturnTypeEvent;
import com.elrotia.agent.event.RefreshReturnListEvent;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.IntentIntegrator;
import com.elrotia.agent.util.IntentResult;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.view.ReturnTypeDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveFragment extends BaseFragment {

    private static final String TAG = "ReceiveFragment";
    @BindView(R.id.edt_orderNo)
    EditText mEdtOrderNo;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    /**
     * Rows shown by the adapter, shared by reference; each orderNo is used for the duplicate check
     * on submit and for matching on delete.
     */
    private ArrayList<ReturnOrderListItem> mRecords = new ArrayList<>();
    private ReturnOrderListAdapter mAdapter;
    Unbinder unbinder;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_blankhint)
    TextView mTvBlankhint;
    private static final int REQUEST_CODE_CHOOSE = 233;
    @BindView(R.id.rv_order)
    XRecyclerView mRvOrder;
    /**
     * Return type from the most recent confirmed dialog event.
     */
    private int mReturnType;
    private ReturnTypeDialogFragment mTypeDialogFragment;
    /**
     * Request code given to the scanner and checked in onActivityResult to recognise the waybill
     * scan.
     */
    private static final int REQUEST_WAYBILL = 273;
    @BindView(R.id.rb_kilishop)
    RadioButton mRbKilishop;
    @BindView(R.id.rb_others)
    RadioButton mRbOthers;

    @Override
    protected int getContentView() {
        return R.layout.fragment_receive;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        initRecycleView();
        showBlankOrderTips();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmReturnTypeEvent(ConfirmReturnTypeEvent event){
        // Only a SUCCESS message starts the request; the order number is read again from the field
        // and trimmed at that moment.
        if(event != null && "SUCCESS".equals(event.getMessage())) {
            String orderNo = mEdtOrderNo.getText().toString().trim();
            mReturnType = event.getReturnType();
            handleReturnReceive(orderNo, mReturnType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReturnListEvent(RefreshReturnListEvent event){
        if(event != null) {
            List<PackDispatchBean> returnList = event.getReturnList();
            // The list is rebuilt from scratch: every entry with status 1 becomes a deletable row
            // and all others are dropped.
            mRecords.clear();
            for(PackDispatchBean bean : returnList){
                if(bean.getStatus() == 1){
                    ReturnOrderListItem item = new ReturnOrderListItem();
                    item.orderNo = bean.getReferenceNo();
                    item.orderType = bean.getReturnType();
                    item.order_op = "Delete";
                    mRecords.add(item);
                }
            }
            // The blank hint is updated before notifying, so it matches the new list size.
            showBlankOrderTips();
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_ok, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // A non-empty number that exactly matches an existing row is rejected with a toast
                // and the dialog is not shown.
                String orderNo = mEdtOrderNo.getText().toString();
                if (KiliUtils.isNotEmpty(orderNo)) {
                    for(ReturnOrderListItem bean : mRecords){
                        if(bean.orderNo.equals(orderNo)){
                            ToastUtil.toast("Duplicate order number");
                            return;
                        }
                    }
                    showReturnTypeDialog();
                } else {
                    ToastUtil.toast("Order number is empty");
                }
                break;
            case R.id.iv_scan:
                // Starts a scan tagged with REQUEST_WAYBILL; the result comes back through
                // onActivityResult.
                IntentIntegrator.forSupportFragment(this)
                        .setRequestCode(REQUEST_WAYBILL)
                        .initiateScan();
                break;
            default:
                break;
        }

    }

    private void showReturnTypeDialog() {
        // The dialog is created once and reused on later submissions.
        if(mTypeDialogFragment == null) mTypeDialogFragment = new ReturnTypeDialogFragment();
        mTypeDialogFragment.show(getFragmentManager(), "");
    }

    private void handleReturnReceive(String orderNo, int orderType) {
        // Shows the loading dialog before the request is built; both callbacks hide it again.
        initLoadingDialog("");
        // The row is built before the request so the success callback adds exactly the number and
        // type that were sent; it is final so the callback can capture it.
        final ReturnOrderListItem returnOrderListItem = new ReturnOrderListItem();
        returnOrderListItem.orderNo = orderNo;
        returnOrderListItem.orderType = orderType;
        returnOrderListItem.order_op = "Delete";

        String agentId = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("referenceNo", orderNo);
        jsonobj.put("returnType", "" + orderType);
        // parcelType is "1" when the Kilishop option is checked and "2" otherwise.
        jsonobj.put("parcelType", mRbKilishop.isChecked() ? "1" : "2");
        jsonobj.put("networkId", agentId);
        // One endpoint serves several actions: re_method selects the action and data carries the
        // JSON payload as a string.
        map.put("re_method", "handle_return_receive");
        map.put("data", jsonobj.toJSONString());
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), map, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoadingDialog();
                LogUtils.d(TAG, e.toString());
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                cancelLoadingDialog();
                LogUtils.d(TAG, result.toString());
                if (result.data != null) {
                    JSONObject json = JSONObject.parseObject(result.data);
                    // The response body is parsed as JSON with a boolean "result" and a "msg"; the
                    // message is toasted whether or not the call succeeded.
                    boolean success = (boolean) json.get("result");
                    String msg = (String) json.get("msg");
                    if (success) {
                        mEdtOrderNo.setText("");
                        mRecords.add(returnOrderListItem);
                        showBlankOrderTips();
                        mAdapter.notifyDataSetChanged();
                        // Asks the host to reload its return list; the cast requires the host
                        // activity to be ReturnActivity.
                        if(getActivity() != null) ((ReturnActivity)getActivity()).getReturnList();
                    }
                    ToastUtil.toast(msg);
                }
            }
        });


    }

    /**
     * The hint is visible exactly when the list is empty; it is called after every change to
     * mRecords.
     */
    private void showBlankOrderTips() {
        if (mRecords.isEmpty()) {
            mTvBlankhint.setVisibility(View.VISIBLE);
        } else {
            mTvBlankhint.setVisibility(View.GONE);
        }
    }

    private void handleReturnDelete(final String orderNum) {
        String agentId = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("referenceNo", orderNum);
        jsonobj.put("networkId", agentId);
        // merchantId is always sent as "1".
        jsonobj.put("merchantId", "1");
        map.put("re_method", "handle_return_receive_delete");
        map.put("data", jsonobj.toJSONString());
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), map, new CommonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                initLoadingDialog("");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoadingDialog();
                LogUtils.d(TAG, e.toString());
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                cancelLoadingDialog();
                LogUtils.d(TAG, result.toString());
                if (result.data != null) {
                    JSONObject json = JSONObject.parseObject(result.data);
                    boolean success = (boolean) json.get("result");
                    String msg = (String) json.get("msg");
                    if (success) {
                        // Only the first row with the matching number is removed. The method
                        // returns right after the removal, so the loop never continues over the
                        // changed list. On that path the server message is not toasted. If no row
                        // matches, the message is shown.
                        for (ReturnOrderListItem bean : mRecords) {
                            if (bean.orderNo.equals(orderNum)) {
                                mRecords.remove(bean);
                                mAdapter.notifyDataSetChanged();
                                showBlankOrderTips();
                                return;
                            }
                        }
                    }
                    ToastUtil.toast(msg);
                }
            }
        });

    }

    private void initRecycleView() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvOrder.setLayoutManager(manager);
        mRvOrder.setItemAnimator(new DefaultItemAnimator());
        mRvOrder.setNestedScrollingEnabled(false);
        mAdapter = new ReturnOrderListAdapter(mRecords);
        mRvOrder.setAdapter(mAdapter);
        // A row's delete action only sends the request; the row disappears once the server reports
        // success.
        mAdapter.setDelClickListener(new ReturnOrderListAdapter.DelClickListener() {
            @Override
            public void deltheData(String orderNo) {
                handleReturnDelete(orderNo);
            }
        });
        mRvOrder.setPullRefreshEnabled(false);
        mRvOrder.setLoadingMoreEnabled(false);
        // Load-more and refresh are disabled, so the whole list is shown at once and is changed
        // only by the handlers above.
        mRvOrder.setLoadingMoreProgressStyle(17);
        mRvOrder.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            if (requestCode == REQUEST_WAYBILL) {
                if (intentResult.getContents() == null) {
                    Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    // A scanned code is used only while the Kilishop option is checked. It fills
                    // the order field and opens the type dialog directly, without the duplicate
                    // check done by the OK button.
                    if(mRbKilishop.isChecked()) {
                        mEdtOrderNo.setText(intentResult.getContents());
                        showReturnTypeDialog();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
