/*
 * Signs an agent in by phone number and SMS code. On start, initData sends a user who is already
 * logged in straight to the main screen. The send-code button posts the number to the captcha
 * endpoint and, on a 200 reply, starts a 60-second countdown that keeps the button disabled.
 * Submit posts number and code to the quick-registration endpoint, and a 200 reply with a parsable
 * login passes on the session key, user id and tokens, then opens the main screen and closes this
 * one. Both requests send the fixed country code "254" and first reject numbers that fail the same
 * phone check.
 */
package com.elrotia.agent.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.MainActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.Login;
import com.elrotia.agent.http.HttpClient;
import com.elrotia.agent.http.ResponseResult;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_by_phone)
    EditText etLoginByPhone;
    @BindView(R.id.et_login_by_phone_code)
    EditText etLoginByPhoneCode;
    @BindView(R.id.bt_login_by_phone_get_code)
    Button btLoginByPhoneGetCode;
    private TextView tv_other_login;
    @BindView(R.id.tv_login_apply)
    TextView tvLoginApply;

    /**
     * Counts 60000 ms in 1000 ms ticks and relabels the button with whole seconds left, so 45300
     * ms remaining shows "45s". When the count ends the button is enabled again and reads the
     * resend text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btLoginByPhoneGetCode.setEnabled(false);
            btLoginByPhoneGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btLoginByPhoneGetCode.setEnabled(true);
            btLoginByPhoneGetCode.setText(R.string.text_resend);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    protected void initView() {
        // Assigns the phone, code and send-code fields from the layout here as well.
        etLoginByPhone = findViewById(R.id.et_login_by_phone);
        etLoginByPhoneCode = findViewById(R.id.et_login_by_phone_code);
        btLoginByPhoneGetCode = findViewById(R.id.bt_login_by_phone_get_code);
        tv_other_login = findViewById(R.id.tv_other_login);
        tv_other_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the other login screen without finishing this one.
                KiliUtils.startAct(LoginActivity.this, LoginMainActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        KiliUtils.addUnderLine(tvLoginApply);
    }

    @Override
    protected void initData() {
        // A user who is already authenticated skips the form; finish removes this screen so back
        // does not return to it.
        if (AuthManager.isLogin()) {
            KiliUtils.startAct(this, MainActivity.class);
            finish();
        }
    }

    /**
     * One handler serves three views, dispatched by id; any other view is not routed here.
     */
    @OnClick({R.id.bt_login_by_phone_get_code, R.id.bt_login_by_phone_submit, R.id.tv_login_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login_by_phone_get_code:
                getCode();
                break;
            case R.id.bt_login_by_phone_submit:
                submit();
                break;
            case R.id.tv_login_apply:
                KiliUtils.enterBrowser(LoginActivity.this, CommonCode.getWapUrl("/application?code="));
                break;
        }
    }

    private void submit() {
        String mobile = etLoginByPhone.getText().toString().trim();
        String code = etLoginByPhoneCode.getText().toString().trim();
        // Only the phone is validated locally; the captcha is posted as typed, even when empty.
        if (!CommonCode.isMobileAfrica(mobile)) {
            ToastUtil.toast(getString(R.string.text_invalid_phone));
            return;
        }
        Map<String, String> params = new HashMap<>(15);
        // The same fixed country code, type, client, use and source go with every submission; the
        // phone is sent as both phone and username.
        params.put("country_code", "254");
        params.put("type", "1");
        params.put("phone", mobile);
        params.put("username", mobile);
        params.put("captcha", code);
        params.put("client", "android");
        params.put("use", "quick_registration");
        params.put("source", "2");
        // Both callbacks cancel this dialog before anything else, so every reply path closes it.
        showProcessDialog();
        HttpClient.post(CommonCode.getApiUrl("/v1/siteCode/buyer/quick_registration"), params, new HttpClient.CallBack() {
            @Override
            public void onSuccess(ResponseResult response) {
                try {
                    cancelProcessingDialog();
                    if (response.hasError()) {
                        ToastUtil.toast(response.error);
                        return;
                    }
                    // The key and user id go to CommonCode.loginSuccess and the tokens to
                    // AuthManager before the main screen opens. A 200 reply whose login parses to
                    // null only closes the dialog, and the user stays on this screen.
                    if (response.code == 200) {//注册成功就登录
                        Login login = JSON.parseObject(response.data, Login.class);
                        if (login != null) {
                            if (!KiliUtils.isEmpty(response.message)) {
                                ToastUtil.toast(response.message);
                            }
                            CommonCode.loginSuccess(login.key, login.userid);
                            AuthManager.saveUserAuthInfo(login.access_token, login.expires_in, login.refresh_token);
                            enterMain();
                            finish();
                        }
                    } else {
                        ToastUtil.toast(response.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toast(getString(R.string.text_server_down));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                cancelProcessingDialog();
                ToastUtil.toast(getString(R.string.text_server_down));
            }
        });
    }

    private void getCode() {
        String mobile = etLoginByPhone.getText().toString().trim();
        if (!CommonCode.isMobileAfrica(mobile)) {
            ToastUtil.toast(getString(R.string.text_invalid_phone));
            return;
        }
        Map<String, String> params = new HashMap<>(10);
        params.put("country_code", "254");
        params.put("type", "1");
        params.put("use", "quick_registration");
        params.put("phone", mobile);
        HttpClient.post(CommonCode.getApiUrl("/v1/siteCode/buyer/send_captcha"), params, new HttpClient.CallBack() {
            @Override
            public void onSuccess(ResponseResult response) {
                try {
                    // A non-empty error is shown first. The countdown starts only on code 200; any
                    // other code toasts the error text.
                    if (KiliUtils.isNotEmpty(response.error))
                        ToastUtil.toast(response.error);
                    if (response.code == 200) {
                        // A rejected request never starts the timer, so the button stays enabled
                        // for another try.
                        countDownTimer.start();
                        ToastUtil.toast(R.string.text_sms_sent);
                    } else {
                        ToastUtil.toast(response.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toast(getString(R.string.text_server_down));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toast(getString(R.string.text_server_down));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Calling onFinish directly re-enables the button with the resend text, and cancel then
        // stops further ticks from the running timer.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void enterMain() {
        KiliUtils.startAct(this, MainActivity.class);
    }
}
