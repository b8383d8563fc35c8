/*
 * Handles arrival scanning one waybill at a time, each placed on a shelf. The user types or scans
 * a waybill and a shelf code. Tapping submit or OK runs addLogistics, which posts a "check"
 * request and, if it succeeds, calls submit straight away to post "arrive_scan" with the waybill
 * and the shelf. The two steps share state: scancode is set before the check and read by submit,
 * and the shelf is read from etshelves. An accepted entry is added to the list with the shelf text
 * the server returns, and a bottom dialog shows the server's message. If the check fails with code
 * 804, a phone confirmation dialog opens; other failures show a toast and a "waybill does not
 * exist" dialog.
 */
package com.elrotia.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ArrivePackageNewAdapter;
import com.elrotia.agent.bean.ArrivePackage;
import com.elrotia.agent.bean.DmsResult;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.settlement.SignWaybillInfo;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.DialogUtil;
import com.elrotia.agent.util.IntentIntegrator;
import com.elrotia.agent.util.IntentResult;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.view.ConfirmPhoneNumberDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PackageHandingArriveNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell a waybill scan from a shelf scan.
     */
    private static final int REQUEST_WAYBILL = 1;
    private static final int REQUEST_SHElVES = 2;
    private EditText etPackageHandArriveLogisticsNo;
    private EditText etshelves;
    /**
     * Entries accepted by submit; each one holds the waybill number in no and the shelf text
     * returned by the server.
     */
    private List<ArrivePackage> logisticsNos = new ArrayList<>();
    private ArrivePackageNewAdapter mAdapter;
    private TextView tv_ok;
    private TextView tv_shelves;
    /**
     * The message from the last successful submit, which showFinishDialog displays.
     */
    private String displaymsg;
    /**
     * The waybill currently being processed. addLogistics sets it before the check request, and
     * submit sends it, so a later addLogistics call replaces it.
     */
    private String scancode;
    private String shelves;
    private Dialog mAlertDialog;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private LinearLayout mLlWaybillNumContainer;
    private LinearLayout mLlContactContainer;
    private LinearLayout mLlPhoneContainer;
    private TextView mTvTipContent;
    private TextView mTvContactName;
    private TextView mTvWaybillNumber;
    private TextView mTvPhoneNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_package_hand_arrive_new;
    }

    @Override
    protected void initData() {

    }

    private ImageView iv_scan_shelves, iv_scan_waybill;
    ImageView ivTopRight;

    @Override
    protected void initView() {
        // This screen's title bar is set up by CommonCode.initTitle.
        CommonCode.initTitle(this, R.string.text_arrive_scan, true, true);
        findViewById(R.id.bt_package_hand_arrive_submit).setOnClickListener(this);
        findViewById(R.id.iv_scan_waybill).setOnClickListener(this);
        ListView lvPackageHandArrive = findViewById(R.id.lv_package_hand_arrive);
        etPackageHandArriveLogisticsNo = findViewById(R.id.et_package_hand_arrive_logistics_no);
        etshelves = findViewById(R.id.edt_shelvesnum);
        // Every edit to the shelf field is copied into tv_shelves, so the label follows typed and
        // scanned shelves alike.
        etshelves.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_shelves.setText(etshelves.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_ok = findViewById(R.id.tv_ok);

        tv_shelves = findViewById(R.id.tv_shelves);
        tv_ok.setOnClickListener(this);
        iv_scan_shelves = findViewById(R.id.iv_scan_shelves);
        iv_scan_waybill = findViewById(R.id.iv_scan_waybill);
        mAdapter = new ArrivePackageNewAdapter(logisticsNos);
        lvPackageHandArrive.setAdapter(mAdapter);
        lvPackageHandArrive.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // A long press copies the waybill number of that entry; returning false leaves the
                // event unconsumed.
                KiliUtils.copy(getApplicationContext(), logisticsNos.get(position).no);
                return false;
            }
        });
        iv_scan_shelves.setOnClickListener(this);
        ivTopRight = findViewById(R.id.iv_top_right);
        // The settings icon is made INVISIBLE, so it still keeps its place in the title layout.
        ivTopRight.setVisibility(View.INVISIBLE);
        ivTopRight.setImageResource(R.mipmap.ic_settings);
        ivTopRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KiliUtils.startAct(PackageHandingArriveNewActivity.this, PackageHandingArriveSettingsActivity.class);
            }
        });
    }

    private void initBack() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen when the android.R.id.home item is selected.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_scan_shelves:
                IntentIntegrator shelvesIntegrator = new IntentIntegrator(PackageHandingArriveNewActivity.this);
                // The shelf scan uses its own request code, so onActivityResult sends the result
                // to setShelves and not to addLogistics.
                shelvesIntegrator.setRequestCode(REQUEST_SHElVES).initiateScan();

                break;
            case R.id.iv_scan_waybill:
                IntentIntegrator integrator = new IntentIntegrator(PackageHandingArriveNewActivity.this);
                integrator.setRequestCode(REQUEST_WAYBILL).initiateScan();
                break;
            case R.id.bt_package_hand_arrive_submit:
            // The submit button and the OK text both start the same check-then-submit path for the
            // typed waybill.
            case R.id.tv_ok:
                String logisticsno = etPackageHandArriveLogisticsNo.getText().toString().trim();
                shelves = etshelves.getText().toString();
                addLogistics(logisticsno);
                break;

        }
    }

    /**
     * Success dialog, created on first use and reused after that.
     */
    private Dialog mDialog;

    /**
     * Listeners are attached only when the dialog is first built; every later call only updates
     * the message text and shows the dialog again.
     */
    private void showFinishDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.getDown2UpDialog(this, R.layout.dialog_arrivescan_success);
            Button btnOk = mDialog.findViewById(R.id.bt_ok);
            Button btnNext = mDialog.findViewById(R.id.bt_next);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK starts the next waybill scan right away, which lets the user scan one
                    // waybill after another; the other two buttons only close the dialog.
                    IntentIntegrator integrator = new IntentIntegrator(PackageHandingArriveNewActivity.this);
                    integrator.setRequestCode(REQUEST_WAYBILL).initiateScan();
                    mDialog.dismiss();
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            ImageView iv_close = mDialog.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        // The message is set before every show, so a reused dialog always displays the latest
        // displaymsg.
        TextView tv_resultcontent = mDialog.findViewById(R.id.tv_resultcontent);
        tv_resultcontent.setText(displaymsg);
        mDialog.show();
    }

    /**
     * Sends whatever scancode holds at the moment of the call. It is reached after a successful
     * check, and from the confirm button of the waybill error dialog.
     */
    public void submit() {
        // The shelf is read again here, so an edit made after the button was tapped is still sent.
        shelves = etshelves.getText().toString();
        Map<String, String> request = new HashMap<>(10);
        try {
            JSONObject data = new JSONObject();
            data.put("scanedCodes", scancode);
            data.put("shelves", shelves);
            request.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        request.put("re_method", "arrive_scan");
        showProcessDialog();
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), request, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
                ToastUtil.toast(getString(R.string.text_resubmit));
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                cancelProcessingDialog();
                if (result.isOk) {
                    DmsResult dmsResult = JSON.parseObject(result.data, DmsResult.class);
                    if (dmsResult.result) {
                        // The new entry's shelf comes from the server's msg, not from the typed
                        // shelf text.
                        ArrivePackage ap = new ArrivePackage();
                        ap.no = scancode;
                        ap.shelves = dmsResult.msg;
                        logisticsNos.add(ap);
                        mAdapter.notifyDataSetChanged();
                        displaymsg = dmsResult.msg;
                        showFinishDialog();
                    } else {
                        ToastUtil.toast(dmsResult.error);
                    }
                } else {
                    ToastUtil.toast(result.message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result means the activity result did not come from the scanner, so it is passed
        // to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Any request code other than REQUEST_WAYBILL is handled as a shelf scan.
            if (requestCode == REQUEST_WAYBILL) {
                if (result.getContents() == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    addLogistics(result.getContents());
                }
            } else {
                if (result.getContents() == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    setShelves(result.getContents());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private ImageView iv_arrow;

    /**
     * Sets both views; setting etshelves also fires the text watcher, which writes the same text
     * into tv_shelves.
     */
    private void setShelves(String content) {
        etshelves.setText(content);
        tv_shelves.setText(content);
    }

    private void addLogistics(final String logistics) {
        // Checks for duplicates by comparing each entry's no field, and shows a toast when one
        // matches. This runs before the empty check.
        for (ArrivePackage arrivePackage : logisticsNos) {
            if (arrivePackage.no.equals(logistics)) {
                ToastUtil.toast("Duplicate waybill number");
                return;
            }
        }
        if (!KiliUtils.isEmpty(logistics)) {

            if (logisticsNos.contains(logistics)) {
                return;
            }
            // Stored before the request so that submit, called from the response, sends this same
            // waybill.
            scancode = logistics;

            Map<String, String> request = new HashMap<>(10);
            request.put("re_method", "check");
            try {
                JSONObject data = new JSONObject();
                data.put("code", logistics);
                request.put("data", data.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            showProcessDialog();
            ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), request, new CommonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelProcessingDialog();
                    ToastUtil.toast(getString(R.string.text_resubmit));
                    LogUtils.e("error: " + e.getMessage());
                }

                @Override
                public void onResponse(HttpResponseResult response, int id) {
                    cancelProcessingDialog();
                    // Errors thrown while reading the response, such as a parse failure, are only
                    // logged, and the user sees nothing.
                    try {
                        if (response.isOk) {
                            DmsResult dmsResult = JSON.parseObject(response.data, DmsResult.class);
                            if (dmsResult.result) {
                                // On success the arrival is submitted at once, so one tap carries
                                // the waybill through both requests.
                                submit();
                            } else {
                                // 弹出运单状态异常处理弹窗
                                // ## 请确认邮寄单号与手机号是否一致 ##
                                if (dmsResult.code == 804) {
                                    // For code 804, the response data is parsed into
                                    // SignWaybillInfo and passed to ConfirmPhoneNumberDialog as
                                    // the serializable argument "dms".
                                    SignWaybillInfo info = JSON.parseObject(dmsResult.data, SignWaybillInfo.class);
                                    ConfirmPhoneNumberDialog confirmPhoneNumberDialog = new ConfirmPhoneNumberDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("dms", info);
                                    confirmPhoneNumberDialog.setArguments(bundle);
                                    confirmPhoneNumberDialog.show(getSupportFragmentManager(), "confirmPhone");
                                } else {
                                    ToastUtil.toast(dmsResult.error);
                                    //当运单不存在时，也需要展示错误弹窗
                                    showWaybillErrorDialog(false, null);
                                }
                            }
                        } else {
                            ToastUtil.toast(response.message);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }
            });
        }
    }

    /**
     * 展示无效运单弹窗，给用户友好提示
     *
     * @param showInfo 是否以运单的收件人联系方式显示异常信息，若为true则需要传对应值
     * @param info     运单信息，若showInfo为false时，传递null
     */
    private void showWaybillErrorDialog(boolean showInfo, SignWaybillInfo info) {
        // The dialog and its views are found once and kept in fields; later calls only change
        // visibility and text.
        if (mAlertDialog == null) {
            mAlertDialog = DialogUtil.getKiliAlertDialog(this, R.layout.dialog_waybill_sign_exception_tips);
            mBtnConfirm = mAlertDialog.findViewById(R.id.btn_ok);
            mBtnCancel = mAlertDialog.findViewById(R.id.btn_cancel);
            mLlWaybillNumContainer = mAlertDialog.findViewById(R.id.ll_waybill_container);
            mLlContactContainer = mAlertDialog.findViewById(R.id.ll_contact_container);
            mLlPhoneContainer = mAlertDialog.findViewById(R.id.ll_phone_container);
            mTvTipContent = mAlertDialog.findViewById(R.id.tv_tips_desc);
            mTvContactName = mAlertDialog.findViewById(R.id.tv_contact_name);
            mTvWaybillNumber = mAlertDialog.findViewById(R.id.tv_waybill_number);
            mTvPhoneNumber = mAlertDialog.findViewById(R.id.tv_phone_number);
            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    if (showInfo) {
                        submit();
                    }
                }
            });
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
        }
        // With showInfo, the cancel button and the waybill, contact and phone rows are shown. If
        // info is null, those rows keep whatever text they last had.
        if (showInfo) {
            //显示信息
            mBtnCancel.setVisibility(View.VISIBLE);
            mLlWaybillNumContainer.setVisibility(View.VISIBLE);
            mLlContactContainer.setVisibility(View.VISIBLE);
            mLlPhoneContainer.setVisibility(View.VISIBLE);
            mTvTipContent.setText(R.string.tips_waybill_not_this_station);
            if (info != null) {
                mTvWaybillNumber.setText(info.waybillNum);
                mTvContactName.setText(info.waybillContact);
                mTvPhoneNumber.setText(info.waybillPhone);
            }
        } else {
            //隐藏信息
            mBtnCancel.setVisibility(View.GONE);
            mLlWaybillNumContainer.setVisibility(View.GONE);
            mLlContactContainer.setVisibility(View.GONE);
            mLlPhoneContainer.setVisibility(View.GONE);
            mTvTipContent.setText(R.string.tips_waybill_not_exist);
        }
        mAlertDialog.show();
    }
}
