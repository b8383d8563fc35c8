/*
 * Adds a bank account for the phone number passed in the "phone" intent extra. The entered account
 * type, number and holder name are collected first, then a verification dialog shows the phone
 * number. In the dialog, the user asks for an SMS code, which starts a 60-second countdown on the
 * dialog's send button. The user then submits the code, which posts it together with the account
 * fields. The countdown timer is one shared field: it is started by a successful send and reset
 * whenever the dialog is dismissed or the activity is destroyed. tv_send_code is reassigned each
 * time a new dialog is built.
 */
package com.elrotia.agent.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.ResponseStatus;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.Constant;
import com.elrotia.agent.util.DialogUtil;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class BankAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once from the intent in initView; it is both displayed in the dialog and sent with the
     * code requests.
     */
    private String phone;//手机号

    private EditText et_add_bank_type;//账户类型
    private EditText et_add_bank_number;//账号
    private EditText et_add_bank_name;//持卡人

    /**
     * Send-code view of the most recently built dialog; it stays null until addBank first builds
     * one, which is why onFinish checks it.
     */
    private TextView tv_send_code;

    @Override
    protected int getContentView() {
        return R.layout.activity_after_sale_add_bank;
    }

    @Override
    protected void initView() {
        CommonCode.initTitle(this, R.string.text_add);
        phone = getIntent().getStringExtra("phone");
        findViewById(R.id.btn_ok).setOnClickListener(this);
        et_add_bank_type = findViewById(R.id.et_add_bank_type);
        et_add_bank_number = findViewById(R.id.et_add_bank_number);
        et_add_bank_name = findViewById(R.id.et_add_bank_name);
    }

    @Override
    protected void initData() {
    }

    /**
     * The timer runs 60000 ms with 1000 ms ticks; the label shows whole seconds left, e.g. 45300
     * ms remaining shows "45s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // onTick only runs after start(), which happens in sendValidCode after a dialog has
            // already set tv_send_code.
            tv_send_code.setClickable(false);
            tv_send_code.setText(millisUntilFinished / 1000 + "s");
            tv_send_code.setBackgroundResource(R.drawable.shape_gray_aaa);
        }

        @Override
        public void onFinish() {
            // The null check matters because onDestroy and the dismiss listener call onFinish
            // directly, possibly before any dialog has been built.
            if (tv_send_code != null) {
                tv_send_code.setClickable(true);
                tv_send_code.setText(R.string.forgot_pwd_resend);
                tv_send_code.setBackgroundResource(R.drawable.add_to_cart_button_bg);
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // onFinish is called by hand to restore the button's label and background, then cancel
            // stops any further ticks.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            addBank();
        }
    }

    //验证码
    private void addBank() {
        // The trimmed values are captured as finals so the dialog's OK listener can pass them on
        // later.
        final String type = et_add_bank_type.getText().toString().trim();
        final String name = et_add_bank_name.getText().toString().trim();
        final String number = et_add_bank_number.getText().toString().trim();
        // If any field is empty, the method returns without a dialog or a message.
        if (KiliUtils.isEmpty(type) || KiliUtils.isEmpty(name) || KiliUtils.isEmpty(number)) {
            return;
        }
        final Dialog dialog = DialogUtil.getKiliAlertDialog(this, R.layout.dialog_bank_add_verify_phone);
        tv_send_code = dialog.findViewById(R.id.tv_send_code);
        TextView tv_phone = dialog.findViewById(R.id.tv_phone);
        final EditText et_code = dialog.findViewById(R.id.et_code);

        if (KiliUtils.isEmpty(phone))(tv_phone).setText(phone);
        else tv_phone.setText(phone);

        dialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_code.getText().toString().trim();
                // An empty code is ignored and the dialog stays open.
                if (KiliUtils.isEmpty(code)) return;
                checkCode(phone, code, dialog, type, name, number);
            }
        });
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendValidCode(phone);
            }
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Every way of closing the dialog resets the countdown, so the next dialog starts with the
        // send button enabled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
        });
        dialog.show();
    }

    private void checkCode(String phone, String code, final Dialog dialog, String ac_type, String ac_name, String ac_number) {
        // One form post carries the phone, the captcha, the fixed type "4" and the three account
        // fields to URL_CHECK_VALID_CODE.
        OkHttpUtils.post()
                .addParams("phone", phone)
                .addParams("type", "4")
                .addParams("captcha", code).addParams("account_type", ac_type).addParams("account_no", ac_number).addParams("account_name", ac_name).url(Constant.URL_CHECK_VALID_CODE).build()
                .execute(new CommonCallback() {
                    @Override
                    public void onResponse(HttpResponseResult result, int id) {
                        try {
                            // Only data exactly equal to "1" counts as success and closes both the
                            // dialog and the screen; any other value, including null, shows the
                            // failure toast.
                            if ("1".equals(result.data)) {
                                ToastUtil.toast(getString(R.string.text_successful));
                                dialog.dismiss();
                                finish();
                            } else {
                                ToastUtil.toast(getString(R.string.text_failed));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.toast(getString(R.string.text_failed));
                    }
                });
    }

    /**
     * Joins the parameters as key=value pairs each followed by "&", e.g. {type=4} gives "type=4&".
     * The HashMap fixes no order, and the text is logged at error level.
     */
    private static void printRequestLog(String url, Map<String, String> params) {
        //打印请求参数，方便调试。
        try {
            StringBuilder builder = new StringBuilder();
            if (params != null) {
                Set<Map.Entry<String, String>> entries = params.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    builder.append(entry.getKey() + "=" + entry.getValue() + "&");
                }
            }
            LogUtils.e(url + "\n" + builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送验证码
    public void sendValidCode(String phone) {
        String url = Constant.URL_SEND_VALID_CODE;
        Map<String, String> params = new HashMap<>();
        // The type "4" matches the value checkCode sends, and "client" is fixed to "android".
        params.put("type", "4");
        params.put("phone", phone);
        params.put("client", "android");
        printRequestLog(url, params);
        PostFormBuilder postBuilder = OkHttpUtils.post().url(url);
        postBuilder.params(params).build().execute(new CommonCallback() {
            @Override
            public void onResponse(HttpResponseResult response, int id) {
                if (response != null) {
                    // A response that is not OK shows its error and never starts the countdown.
                    if (!response.isOk) {
                        ToastUtil.toast(response.error);
                        return;
                    }
                    try {
                        ResponseStatus status = new Gson().fromJson(response.data, ResponseStatus.class);
                        // The countdown starts only when the parsed status is 1, so otherwise the
                        // send button stays clickable.
                        if (status != null && status.status == 1) {
                            countDownTimer.start();
                            ToastUtil.toast(R.string.text_sms_sent);//验证码;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.toast(getString(R.string.text_server_down));
            }
        });
    }

}
