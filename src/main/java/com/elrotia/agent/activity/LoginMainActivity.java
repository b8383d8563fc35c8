/*
 * Runs the login screen, which offers two modes behind one submit button: account and password, or
 * phone number and SMS code. The flag mIsSmsLogin selects the mode, and changeLoginType shows the
 * matching input container. submit reads the fields for that mode and posts them to a
 * mode-specific endpoint. getCode asks the server to send an SMS code and starts a 60-second
 * countdown on its button. Both requests need the shared MyApplication.mAreaConfig, which the
 * country dialog replaces through an event-bus callback that also persists it.
 */
package com.elrotia.agent.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.MainActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.AreaConfig;
import com.elrotia.agent.bean.Login;
import com.elrotia.agent.event.CountrySelectedEvent;
import com.elrotia.agent.http.HttpClient;
import com.elrotia.agent.http.ResponseResult;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.Constant;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.view.SelectCountryDialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginMainActivity extends BaseActivity {

	@BindView(R.id.et_login_by_phone)
	EditText etLoginByPhone;
	@BindView(R.id.et_login_by_phone_pwd)
	TextView etLoginByPhonePwd;
	@BindView(R.id.tv_login_sms)
	TextView mTvSmsLogin;
	@BindView(R.id.ll_account_login_container)
	LinearLayout mLlAccountLoginContainer;
	@BindView(R.id.tv_country_code)
	TextView mTvCountryCode;
	@BindView(R.id.et_login_by_sms_phone)
	EditText mEtLoginBySmsPhone;
	@BindView(R.id.et_login_by_sms_code)
	EditText mEtLoginBySmsCode;
	@BindView(R.id.bt_login_by_sms_get_code)
	Button mBtLoginBySmsGetCode;
	@BindView(R.id.ll_sms_login_container)
	LinearLayout mLlSmsLoginContainer;
	@BindView(R.id.bt_login_by_phone_submit)
	Button mBtLoginByPhoneSubmit;
	@BindView(R.id.tv_other_login)
	TextView mTvOtherLogin;
	@BindView(R.id.tv_login_type)
	TextView mTvLoginType;
	@BindView(R.id.ll_select_country)
	LinearLayout mLlSelectCountry;
	@BindView(R.id.tv_country_name)
	TextView mTvCountryName;
	@BindView(R.id.tv_login_apply)
	TextView tvLoginApply;
	/**
	 * False at start, so initView shows the account and password form first.
	 */
	private boolean mIsSmsLogin = false;
	/**
	 * Ticks every second for one minute. onTick shows whole seconds left, truncated by integer
	 * division, so 42,700 ms remaining shows as 42s. onFinish re-enables the button for a resend.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			mBtLoginBySmsGetCode.setEnabled(false);
			mBtLoginBySmsGetCode.setText((millisUntilFinished / 1000) + "s");
		}

		@Override
		public void onFinish() {
			mBtLoginBySmsGetCode.setEnabled(true);
			mBtLoginBySmsGetCode.setText(R.string.text_resend);
		}
	};
	private SelectCountryDialogFragment mCountryDialogFragment;

	@Override
	protected int getContentView() {
		return R.layout.activity_login_by_accountpwd;
	}

	@Override
	protected void initView() {
		KiliUtils.addUnderLine(tvLoginApply);
		changeLoginType(mIsSmsLogin);
		// Fills in the country only when a config already exists; otherwise this method leaves the
		// country views untouched.
		if (MyApplication.mAreaConfig != null) {
			mTvCountryName.setText(MyApplication.mAreaConfig.name);
			mTvCountryCode.setText("+" + MyApplication.mAreaConfig.countryCode);
		}
	}

	@Override
	protected void initData() {
		// A stored login skips this screen: the main screen opens and this activity finishes, so
		// it is not left on the back stack.
		if (AuthManager.isLogin()) {//登录过，则进入
			KiliUtils.startAct(LoginMainActivity.this, MainActivity.class);
			finish();
		}
	}

	@OnClick({R.id.tv_login_sms, R.id.tv_other_login, R.id.bt_login_by_sms_get_code, R.id.bt_login_by_phone_submit, R.id.ll_select_country, R.id.tv_login_apply})
	public void onViewClicked(View view) {
		// All six bound click targets arrive here. The two mode links set the flag before
		// redrawing, so submit reads the same mode the user sees.
		switch (view.getId()) {
			case R.id.tv_login_sms:
				mIsSmsLogin = true;
				changeLoginType(mIsSmsLogin);
				break;
			case R.id.tv_other_login:
				mIsSmsLogin = false;
				changeLoginType(mIsSmsLogin);

				break;
			case R.id.ll_select_country:
				showCountrySelect();
				break;
			case R.id.bt_login_by_sms_get_code:
				getCode();
				break;
			case R.id.bt_login_by_phone_submit:
				submit();
				break;
			case R.id.tv_login_apply:
				KiliUtils.enterBrowser(LoginMainActivity.this, CommonCode.getWapUrl("/shops-application"));
				break;
			default:
				break;
		}
	}

	private void submit() {
		if (!isCountrySelected()) {
			return;
		}
		// All three fields are read up front. In SMS mode, phone is replaced below by the SMS
		// phone field, and whichever secret the mode does not use is never sent.
		String phone = etLoginByPhone.getText().toString().trim();
		String password = etLoginByPhonePwd.getText().toString().trim();
		String smsCode = mEtLoginBySmsCode.getText().toString().trim();

		if (!mIsSmsLogin) {
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
				ToastUtil.toast("Please enter phone and password");
				return;
			}
		} else {
			phone = mEtLoginBySmsPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
				ToastUtil.toast("Please enter phone and sms code");
				return;
			}
		}

		// Both modes share this body. phone goes in as both phone and username, and only the
		// mode's secret (captcha or password) is added, together with a different URL.
		Map<String, String> map = new HashMap<>(15);
		// Relies on isCountrySelected having passed; in this class the code view is only filled in
		// together with mAreaConfig.
		map.put("country_code", MyApplication.mAreaConfig.countryCode);
		map.put("type", "1");
		String url;
		map.put("phone", phone);
		map.put("username", phone);
		if (mIsSmsLogin) {
			map.put("captcha", smsCode);
			url = CommonCode.getApiUrl("/v1/siteCode/buyer/quick_registration");//验证码快捷登录
		} else {
			map.put("password", password);
			url = CommonCode.getApiUrl("/shops/v1/siteCode/login");//账号，密码登录
		}
		map.put("client", "android");
		map.put("use", "quick_registration");
		map.put("source", "2");

		showProcessDialog();
		HttpClient.post(url, map, new HttpClient.CallBack() {
			@Override
			public void onSuccess(ResponseResult result) {
				try {
					cancelProcessingDialog();
					// An error in the result ends handling with its message. Only code 200 with a
					// parsed Login saves the keys and tokens, opens the main screen and closes
					// this one. A null parse leaves the user here with the dialog already
					// dismissed.
					if (result.hasError()) {
						ToastUtil.toast(result.error);
						return;
					}
					if (result.code == 200) {//登录成功
						Login login = JSON.parseObject(result.data, Login.class);
						if (login != null) {
							if (!KiliUtils.isEmpty(result.message)) {
								ToastUtil.toast(result.message);
							}
							CommonCode.loginSuccess(login.key, login.userid);
							AuthManager.saveUserAuthInfo(login.access_token, login.expires_in, login.refresh_token);
							enterMain();
							finish();
						}
					} else {
						ToastUtil.toast(result.error);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.toast(getString(R.string.text_server_down));
				}
			}

			@Override
			public void onFailure(int code, String message) {
				cancelProcessingDialog();
				ToastUtil.toast(getString(R.string.text_server_down));
			}
		});

	}

	private void showCountrySelect() {
		// One dialog instance is created on first use and reused for later taps.
		if (mCountryDialogFragment == null) {
			mCountryDialogFragment = new SelectCountryDialogFragment();
		}
		mCountryDialogFragment.show(getSupportFragmentManager(), "");
	}


	private void getCode() {
		if (!isCountrySelected()) {
			return;
		}
		String phone = mEtLoginBySmsPhone.getText().toString().trim();
		// The SMS phone field, not the account field, is validated before any request goes out.
		if (!CommonCode.isMobileAfrica(phone)) {
			ToastUtil.toast(getString(R.string.text_invalid_phone));
			return;
		}
		Map<String, String> map = new HashMap<>(10);
		map.put("country_code", MyApplication.mAreaConfig.countryCode);
		map.put("type", "1");
		map.put("use", "quick_registration");
		map.put("phone", phone);
		showProcessDialog();



		HttpClient.post(CommonCode.getApiUrl("/v1/siteCode/buyer/send_captcha"), map, new HttpClient.CallBack() {
			@Override
			public void onSuccess(ResponseResult result) {
				try {
					cancelProcessingDialog();
					if (KiliUtils.isNotEmpty(result.error)) {
						ToastUtil.toast(result.error);
					}
					if (result.code == 200) {
						// The countdown starts only on code 200, so a failed send leaves the
						// button enabled for another try.
						countDownTimer.start();
						ToastUtil.toast(R.string.text_sms_sent);
					} else {
						ToastUtil.toast(result.error);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.toast(getString(R.string.text_server_down));
				}
			}

			@Override
			public void onFailure(int code, String message) {
				cancelProcessingDialog();
				ToastUtil.toast(getString(R.string.text_server_down));
			}
		});


	}

	private void enterMain() {

		KiliUtils.startAct(LoginMainActivity.this, MainActivity.class);
	}

	private void changeLoginType(boolean isSmsLogin) {
		if (isSmsLogin) {
			// INVISIBLE rather than GONE keeps the hidden container's space, so switching modes
			// does not shift the layout.
			mLlAccountLoginContainer.setVisibility(View.INVISIBLE);
			mLlSmsLoginContainer.setVisibility(View.VISIBLE);
			mTvOtherLogin.setVisibility(View.VISIBLE);
			mTvSmsLogin.setVisibility(View.INVISIBLE);
			mTvLoginType.setText("Phone number");
		} else {
			mLlAccountLoginContainer.setVisibility(View.VISIBLE);
			mLlSmsLoginContainer.setVisibility(View.INVISIBLE);
			mTvOtherLogin.setVisibility(View.INVISIBLE);
			mTvSmsLogin.setVisibility(View.VISIBLE);
			mTvLoginType.setText("Account");
		}
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			// onFinish is called directly to restore the button's text and enabled state, then
			// cancel stops any further ticks.
			countDownTimer.onFinish();
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCountrySelected(CountrySelectedEvent event) {
		if (event != null && event.getSelectCountry() != null) {
			AreaConfig config = MyApplication.mAreaConfig = event.getSelectCountry();
			mTvCountryName.setText(MyApplication.mAreaConfig.name);
			mTvCountryCode.setText("+" + MyApplication.mAreaConfig.countryCode);
			String country = new Gson().toJson(config);
			SpUtil.setString(getApplicationContext(), "select_country", country);
		}
	}


	private boolean isCountrySelected() {
		// Only the displayed code text is checked. Every value this class writes there starts with
		// a plus sign, so the text is empty only when no country has been applied.
		if (TextUtils.isEmpty(mTvCountryCode.getText().toString())) {
			ToastUtil.toast("Please select the country.");
			return false;
		}
		return true;
	}
}
