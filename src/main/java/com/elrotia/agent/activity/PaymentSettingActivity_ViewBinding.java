/*
 * Butter Knife binding for PaymentSettingActivity. The constructor finds tv_top_right in the
 * source view, by default the window's decor view, and assigns it to tvTopRight, failing if it is
 * missing. unbind clears that field and the target.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class PaymentSettingActivity_ViewBinding implements Unbinder {
    private PaymentSettingActivity target;

    @UiThread
    public PaymentSettingActivity_ViewBinding(PaymentSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentSettingActivity_ViewBinding(PaymentSettingActivity target, View source) {
        this.target = target;

        target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentSettingActivity target = this.target;
        // A second unbind call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopRight = null;
    }
}
