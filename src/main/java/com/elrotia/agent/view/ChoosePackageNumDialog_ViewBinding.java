/*
 * Binds the dialog's wheel and confirm-button fields to views found under the given root, and
 * routes confirm clicks to onViewClicked through a debouncing listener. unbind clears those fields
 * and the listener, and a second unbind throws IllegalStateException.
 */
package com.elrotia.agent.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class ChoosePackageNumDialog_ViewBinding implements Unbinder {
  private ChoosePackageNumDialog target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View view7f090096;

  @UiThread
  public ChoosePackageNumDialog_ViewBinding(final ChoosePackageNumDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type. The quoted text
    // names the field in that error message.
    target.mMainWv = Utils.findRequiredViewAsType(source, R.id.main_wv, "field 'mMainWv'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_type_confirm, "field 'mBtnTypeConfirm' and method 'onViewClicked'");
    target.mBtnTypeConfirm = Utils.castView(view, R.id.btn_type_confirm, "field 'mBtnTypeConfirm'", Button.class);
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePackageNumDialog target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainWv = null;
    target.mBtnTypeConfirm = null;

    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
