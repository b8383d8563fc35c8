/*
 * Shows the detail of one withdrawal record, fetched by the id passed in the "id" intent extra.
 * initView looks up the views by id and sets the title. initData then reads the id, wires the
 * address view to a dialog and starts the request, so the id is read before getData runs. The GET
 * response is parsed with fastjson into a record and its nested info. setData fills the amount,
 * the trade fields and a three-step strip for application, approval and transfer, where each step
 * shows a finished icon and its time when that time is present, or an unfinished icon otherwise.
 */
package com.elrotia.agent.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.WithDrawRecordDetail;
import com.elrotia.agent.bean.WithDrawRecordDetailInfo;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.DialogUtil;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 提现记录详情
 */
public class IncomeExtractRecordDetailActivity extends BaseActivity {

    @BindView(R.id.tv_income_extract_record_detail_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_income_extract_record_detail_date)
    TextView tvDate;
    @BindView(R.id.tv_income_extract_record_detail_withdraw_amount)
    TextView tvWithdrawAmount;
    @BindView(R.id.tv_income_extract_record_detail_actual_amount)
    TextView tvActualAmount;
    @BindView(R.id.tv_income_extract_record_detail_method)
    TextView tvMethod;
    @BindView(R.id.tv_income_extract_record_detail_account)
    TextView tvAccount;
    @BindView(R.id.tv_income_extract_record_detail_name)
    TextView tvName;
    @BindView(R.id.tv_income_extract_record_detail_status)
    TextView tvStatus;
    /**
     * Built on the first tap of the address view and reused afterwards, so its button listener is
     * attached only once.
     */
    private Dialog mDialog;
    private ImageView iv_app, iv_checking, iv_complete;

    @Override
    protected int getContentView() {
        return R.layout.activity_income_extract_record_detail;
    }

    /**
     * Record id from the launching intent; stays null if the extra is absent, and is put in the
     * request map as is, null included.
     */
    private String mId;
    private TextView tv_view_address, tv_amount, tv_trade_no, tv_trade_time, tv_trade_type;
    private TextView tv_time1, tv_time2,tv_time3;

    @Override
    protected void initView() {
        super.initView();
        iv_app = findViewById(R.id.iv_app_status);
        iv_checking = findViewById(R.id.iv_checking_status);
        iv_complete = findViewById(R.id.iv_finished_status);
        tv_time1 = findViewById(R.id.tv_time1);
        tv_time2 = findViewById(R.id.tv_time2);
        tv_time3 = findViewById(R.id.tv_time3);
        tv_view_address = findViewById(R.id.tv_address);
        tv_amount = findViewById(R.id.tv_amount);
        tv_trade_no = findViewById(R.id.tv_withdraw_no);
        tv_trade_time = findViewById(R.id.tv_withdraw_time);
        tv_trade_type = findViewById(R.id.tv_withdrawtype);
        CommonCode.initTitle(this, R.string.text_details);
    }

    @Override
    protected void initData() {
        super.initData();
        // getData, called at the end of this method, reads this field, so it must be set before
        // that call.
        mId = getIntent().getStringExtra("id");
        tv_view_address.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showFinishDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getData();
    }

    /**
     * onError only toasts a generic server message; onResponse hands the whole result to setData,
     * which checks isOk itself.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>(5);
        map.put("id", mId);
        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/withdraw_info"), map, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.toast(getString(R.string.text_server_down));
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                setData(response);
            }
        });
    }

    /**
     * A failed result toasts the server's error text; a success without withdraw_info changes
     * nothing on screen. Any exception while parsing or binding, such as a null record from empty
     * data, is caught and only printed, leaving the views as they were.
     */
    private void setData(HttpResponseResult response) {
        try {
            if (response.isOk) {
                WithDrawRecordDetail record = JSON.parseObject(response.data, WithDrawRecordDetail.class);
                WithDrawRecordDetailInfo info = record.getWithdraw_info();
                if (info != null) {
                    String apply_time = info.getApply_time();
                    String amount = info.getMoney();
                    String approved_time = info.getApproved_time();
                    String transfer_time = info.getTransfer_time();
                    tv_amount.setText(amount);
                    // Each step is judged on its own time. Example: apply and approved times set
                    // but transfer_time empty gives two finished icons with their times, and an
                    // unfinished third icon whose time view keeps its layout text.
                    if(KiliUtils.isNotEmpty(apply_time)){
                        iv_app.setBackgroundResource(R.mipmap.ic_withdraw_finished);
                        tv_time1.setText(apply_time);

                    }else {
                        iv_app.setBackgroundResource(R.mipmap.ic_withdraw_unfinished);
                    }
                    if(KiliUtils.isNotEmpty(approved_time)){
                        iv_checking.setBackgroundResource(R.mipmap.ic_withdraw_finished);
                        tv_time2.setText(approved_time);
                    }else {
                        iv_checking.setBackgroundResource(R.mipmap.ic_withdraw_unfinished);
                    }
                    if(KiliUtils.isNotEmpty(transfer_time)){
                        iv_complete.setBackgroundResource(R.mipmap.ic_withdraw_finished);
                        tv_time3.setText(transfer_time);
                    }else {
                        iv_complete.setBackgroundResource(R.mipmap.ic_withdraw_unfinished);
                    }
                    // The trade time reuses the application time, so it is empty whenever
                    // apply_time is.
                    tv_trade_time.setText(apply_time);
                    tv_trade_no.setText(record.getTrade_no());
                    tv_trade_type.setText(record.getType());
                }
            } else {
                ToastUtil.toast(response.error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the OK button gets a listener, and it just dismisses the dialog.
     */
    private void showFinishDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.getKiliAlertDialog(this, R.layout.dialog_withdraw_address);
            Button wSure = mDialog.findViewById(R.id.btn_ok);
            Button wCancel = mDialog.findViewById(R.id.btn_cancel);
            wSure.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Runs on every tap, whether the dialog was just built or reused.
        mDialog.show();
    }
}
