/*
 * Connects IncomeExtractMethodChooseActivity to its layout. The constructor looks up the top-right
 * text and the get-code text under the given root, which is the window's decor view by default. It
 * sends clicks on the confirm button to onViewClicked through a debouncing listener. unbind undoes
 * this once, clearing both fields and the listener; a second call throws IllegalStateException.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class IncomeExtractMethodChooseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a repeated unbind fail.
   */
  private IncomeExtractMethodChooseActivity target;

  private View btIncomeExtractChooseConfirm;

  @UiThread
  public IncomeExtractMethodChooseActivity_ViewBinding(
      IncomeExtractMethodChooseActivity target) {
    // The whole window is searched, so the activity's layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeExtractMethodChooseActivity_ViewBinding(final IncomeExtractMethodChooseActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.tvIncomeGetCode = Utils.findRequiredViewAsType(source, R.id.tv_income_get_code, "field 'tvIncomeGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_income_extract_choose_confirm, "method 'onViewClicked'");
    btIncomeExtractChooseConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeExtractMethodChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopRight = null;
    target.tvIncomeGetCode = null;

    btIncomeExtractChooseConfirm.setOnClickListener(null);
    btIncomeExtractChooseConfirm = null;
  }
}
