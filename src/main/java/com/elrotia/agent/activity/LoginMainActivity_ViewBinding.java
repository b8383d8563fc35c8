/*
 * Connects a LoginMainActivity to its layout. The constructor finds each required view by id and
 * assigns it to the matching activity field. Clicks from the six interactive views go to the
 * activity's onViewClicked, which switches on the view id. unbind undoes both steps and may run
 * only once per binding.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class LoginMainActivity_ViewBinding implements Unbinder {
	private LoginMainActivity target;

	/**
	 * Each of these holds one clickable view, so unbind can remove its listener after the
	 * activity's fields are cleared.
	 */
	private View view7f090312;

	private View view7f090313;

	private View view7f090075;

	private View view7f090074;

	private View view7f090331;

	private View view7f0901a5;

	@UiThread
	public LoginMainActivity_ViewBinding( LoginMainActivity target) {
		// Binds against the decor view, so ids are searched across the whole window content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginMainActivity_ViewBinding( final LoginMainActivity target, View source) {
		this.target = target;

		View view;
		// Views without a click handler are found and typed in one step. A missing id or a view of
		// another type throws, naming the field given in the quoted text.
		target.etLoginByPhone =  Utils.findRequiredViewAsType(source, R.id.et_login_by_phone, "field 'etLoginByPhone'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_login_apply, "field 'tvLoginApply' and method 'onViewClicked'");
		target.tvLoginApply = Utils.castView(view, R.id.tv_login_apply, "field 'tvLoginApply'", TextView.class);
		view7f090312 = view;
		// Every listener is a debouncing wrapper, so quick repeat clicks are ignored rather than
		// each reaching onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The password view is cast to TextView to match the type declared on the activity field.
		target.etLoginByPhonePwd =  Utils.findRequiredViewAsType(source, R.id.et_login_by_phone_pwd, "field 'etLoginByPhonePwd'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_login_sms, "field 'mTvSmsLogin' and method 'onViewClicked'");
		target.mTvSmsLogin =  Utils
				.castView(view, R.id.tv_login_sms, "field 'mTvSmsLogin'", TextView.class);
		view7f090313 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mLlAccountLoginContainer =  Utils.findRequiredViewAsType(source, R.id.ll_account_login_container, "field 'mLlAccountLoginContainer'", LinearLayout.class);
		target.mTvCountryCode =  Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
		target.mEtLoginBySmsPhone =  Utils.findRequiredViewAsType(source, R.id.et_login_by_sms_phone, "field 'mEtLoginBySmsPhone'", EditText.class);
		target.mEtLoginBySmsCode =  Utils.findRequiredViewAsType(source, R.id.et_login_by_sms_code, "field 'mEtLoginBySmsCode'", EditText.class);
		view = Utils.findRequiredView(source, R.id.bt_login_by_sms_get_code, "field 'mBtLoginBySmsGetCode' and method 'onViewClicked'");
		target.mBtLoginBySmsGetCode =  Utils
				.castView(view, R.id.bt_login_by_sms_get_code, "field 'mBtLoginBySmsGetCode'", Button.class);
		view7f090075 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mLlSmsLoginContainer =  Utils.findRequiredViewAsType(source, R.id.ll_sms_login_container, "field 'mLlSmsLoginContainer'", LinearLayout.class);
		// Here the submit button is both stored on the activity and wired for clicks; the
		// LoginActivity binding only attaches a listener to it.
		view = Utils.findRequiredView(source, R.id.bt_login_by_phone_submit, "field 'mBtLoginByPhoneSubmit' and method 'onViewClicked'");
		target.mBtLoginByPhoneSubmit =  Utils
				.castView(view, R.id.bt_login_by_phone_submit, "field 'mBtLoginByPhoneSubmit'", Button.class);
		view7f090074 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_other_login, "field 'mTvOtherLogin' and method 'onViewClicked'");
		target.mTvOtherLogin =  Utils
				.castView(view, R.id.tv_other_login, "field 'mTvOtherLogin'", TextView.class);
		view7f090331 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mTvLoginType =  Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
		// The country row is a LinearLayout, and a click anywhere on it goes to onViewClicked,
		// which opens the country dialog.
		view = Utils.findRequiredView(source, R.id.ll_select_country, "field 'mLlSelectCountry' and method 'onViewClicked'");
		target.mLlSelectCountry =  Utils
				.castView(view, R.id.ll_select_country, "field 'mLlSelectCountry'", LinearLayout.class);
		view7f0901a5 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.mTvCountryName =  Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'mTvCountryName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginMainActivity target = this.target;
		// target is nulled before anything else, so a second call finds null here and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The activity's fields are cleared first. The listeners are then removed through this
		// binding's own view fields, which still hold the views.
		target.etLoginByPhone = null;
		target.tvLoginApply = null;
		target.etLoginByPhonePwd = null;
		target.mTvSmsLogin = null;
		target.mLlAccountLoginContainer = null;
		target.mTvCountryCode = null;
		target.mEtLoginBySmsPhone = null;
		target.mEtLoginBySmsCode = null;
		target.mBtLoginBySmsGetCode = null;
		target.mLlSmsLoginContainer = null;
		target.mBtLoginByPhoneSubmit = null;
		target.mTvOtherLogin = null;
		target.mTvLoginType = null;
		target.mLlSelectCountry = null;
		target.mTvCountryName = null;

		view7f090312.setOnClickListener(null);
		view7f090312 = null;
		view7f090313.setOnClickListener(null);
		view7f090313 = null;
		view7f090075.setOnClickListener(null);
		view7f090075 = null;
		view7f090074.setOnClickListener(null);
		view7f090074 = null;
		view7f090331.setOnClickListener(null);
		view7f090331 = null;
		view7f0901a5.setOnClickListener(null);
		view7f0901a5 = null;
	}
}
