/*
 * Connects a LoginActivity to the views in its window. The constructor finds each required view by
 * id, stores it in the activity's fields, and sends clicks on the get-code button, the apply link
 * and the submit button to the activity's onViewClicked. unbind clears those fields and listeners,
 * and only one call to it is allowed.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	/**
	 * The clickable views are also kept here so that unbind can detach their listeners; the submit
	 * button is held only here because the activity has no field for it.
	 */
	private View view7f090073;

	private View view7f090312;

	private View view7f090074;

	@UiThread
	public LoginActivity_ViewBinding( LoginActivity target) {
		// The single-argument form binds against the window's decor view, so ids are searched in
		// the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding( final LoginActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws, naming the quoted field and method, when the id is absent from
		// the layout.
		view = Utils.findRequiredView(source, R.id.bt_login_by_phone_get_code, "field 'btLoginByPhoneGetCode' and method 'onViewClicked'");
		target.btLoginByPhoneGetCode = Utils.castView(view, R.id.bt_login_by_phone_get_code, "field 'btLoginByPhoneGetCode'", Button.class);
		view7f090073 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.etLoginByPhone =  Utils.findRequiredViewAsType(source, R.id.et_login_by_phone, "field 'etLoginByPhone'", EditText.class);
		target.etLoginByPhoneCode =  Utils.findRequiredViewAsType(source, R.id.et_login_by_phone_code, "field 'etLoginByPhoneCode'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_login_apply, "field 'tvLoginApply' and method 'onViewClicked'");
		target.tvLoginApply = Utils.castView(view, R.id.tv_login_apply, "field 'tvLoginApply'", TextView.class);
		view7f090312 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_login_by_phone_submit, "method 'onViewClicked'");
		view7f090074 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		// target is cleared before the views, so a repeated unbind fails at this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btLoginByPhoneGetCode = null;
		target.etLoginByPhone = null;
		target.etLoginByPhoneCode = null;
		target.tvLoginApply = null;

		view7f090073.setOnClickListener(null);
		view7f090073 = null;
		view7f090312.setOnClickListener(null);
		view7f090312 = null;
		view7f090074.setOnClickListener(null);
		view7f090074 = null;
	}
}
