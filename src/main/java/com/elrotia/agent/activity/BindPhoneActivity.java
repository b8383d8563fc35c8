/*
 * Binds a phone number to the buyer account using an SMS captcha. sendCode posts the number and
 * the spinner's country code to the captcha endpoint, and on code 200 starts a 60-second countdown
 * on the send button. The OK button stops that countdown and posts the number and captcha to the
 * bind endpoint, finishing the screen on code 200. When the "isSignUp" extra is true, a tip and an
 * underlined skip link are shown instead of being hidden.
 */
package com.elrotia.agent.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.http.HttpClient;
import com.elrotia.agent.http.ResponseResult;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_bind_phone_mobile;
    private EditText et_bind_phone_code;
    private TextView tv_bind_phone_send_code;
    private TextView tv_bind_phone_tip;
    private TextView tv_bind_phone_skip;
    private Spinner sp_country_no;
    /**
     * Read from the intent in initData; false when the extra is absent.
     */
    private boolean isSignUp;

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        CommonCode.initTitle(this, R.string.text_extract_income);
        TextView tv_title = findViewById(R.id.tv_title);
        sp_country_no = findViewById(R.id.sp_country_no);
        et_bind_phone_mobile = findViewById(R.id.et_bind_phone_mobile);
        et_bind_phone_code = findViewById(R.id.et_bind_phone_code);
        tv_bind_phone_send_code = findViewById(R.id.tv_bind_phone_send_code);
        tv_bind_phone_tip = findViewById(R.id.tv_bind_phone_tip);
        tv_bind_phone_skip = findViewById(R.id.tv_bind_phone_skip);
        tv_bind_phone_send_code.setOnClickListener(this);
        tv_bind_phone_skip.setOnClickListener(this);
        findViewById(R.id.bt_bind_phone_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        isSignUp = getIntent().getBooleanExtra("isSignUp", false);
        // Only the sign-up path shows the tip and skip link and calls uploadGpsAdid.
        if (isSignUp) {
            tv_bind_phone_tip.setVisibility(View.VISIBLE);
            tv_bind_phone_skip.setVisibility(View.VISIBLE);
            KiliUtils.addUnderLine(tv_bind_phone_skip);
            uploadGpsAdid();
        } else {
            tv_bind_phone_tip.setVisibility(View.GONE);
            tv_bind_phone_skip.setVisibility(View.GONE);
        }
        CommonCode.initPhoneTip(this, et_bind_phone_mobile, sp_country_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_phone_send_code:
                final String phoneNum = et_bind_phone_mobile.getText().toString().trim();
                sendCode(phoneNum);
                break;
            case R.id.bt_bind_phone_ok:
                final String mobile = et_bind_phone_mobile.getText().toString().trim();
                // The countdown is reset before the bind request, so the send button is usable
                // again whether binding succeeds or not.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                bindPhone(mobile, et_bind_phone_code.getText().toString().trim());
                break;
            case R.id.tv_bind_phone_skip://跳过
                enterNextPage();
                break;
        }
    }

    private void bindPhone(String phone, String code) {
        Map<String, String> params = new HashMap<>(10);
        params.put("phone", phone);//手机号
        params.put("captcha", code);//验证码
        params.put("use", "phone_bind");
        // The country code is the selected spinner text without "+", e.g. "+255" becomes "255";
        // the spinner needs a selected item here.
        params.put("country_code", sp_country_no.getSelectedItem().toString().replace("+", ""));//国家区号
        params.put("type", "1");
        HttpClient.post(CommonCode.getApiUrl("/v1/siteCode/buyer/bind_phone"), params, new HttpClient.CallBack() {
            @Override
            public void onSuccess(ResponseResult response) {
                // Only code 200 counts as bound: its message is shown and the screen closes, and
                // any other code shows the response's error.
                if (response.code == 200) {
                    ToastUtil.toast(response.message);
                    finish();
                } else {
                    ToastUtil.toast(response.error);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toast(getString(R.string.text_resubmit));
            }
        });
    }

    /**
     * Unlike BankAddActivity, onFinish does no null check; the send view is set in initView,
     * before any click or onDestroy can call it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_bind_phone_send_code.setClickable(false);
            tv_bind_phone_send_code.setText(millisUntilFinished / 1000 + "s");
            tv_bind_phone_send_code.setBackgroundResource(R.drawable.shape_gray_aaa);
        }

        @Override
        public void onFinish() {
            tv_bind_phone_send_code.setClickable(true);
            tv_bind_phone_send_code.setText(R.string.forgot_pwd_resend);
            tv_bind_phone_send_code.setBackgroundResource(R.drawable.add_to_cart_button_bg);
        }
    };

    private void sendCode(String phone) {
        Map<String, String> param = new HashMap<>(10);
        param.put("phone", phone);
        param.put("country_code", sp_country_no.getSelectedItem().toString().replace("+", ""));
        param.put("type", "1");
        param.put("use", "phone_bind");
        // The captcha is requested with the same type "1" and use "phone_bind" that bindPhone
        // sends, with the country code taken from the spinner in the same way.
        HttpClient.post(CommonCode.getApiUrl("/v1/siteCode/buyer/send_captcha"), param, new HttpClient.CallBack() {
            @Override
            public void onSuccess(ResponseResult response) {
                if (response.code == 200) {
                    countDownTimer.start();
                    ToastUtil.toast(R.string.text_sms_sent);
                } else {
                    ToastUtil.toast(response.error);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toast(getString(R.string.text_server_down));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Restoring the button and cancelling stops the timer from ticking after the activity is
        // gone.
        countDownTimer.onFinish();
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void enterNextPage() {
    }


    public void uploadGpsAdid() {
    }
}
