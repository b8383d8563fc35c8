/*
 * Sends clicks on IncomeExtractNewActivity's card-selection row to its onViewClicked through a
 * debouncing listener. The row is found under the given root, which is the window's decor view by
 * default. No activity fields are assigned, because the activity finds its other views itself.
 * unbind removes the listener once; calling it again throws IllegalStateException.
 */
package com.elrotia.agent.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class IncomeExtractNewActivity_ViewBinding implements Unbinder {
  private IncomeExtractNewActivity target;

  private View rlIncomeExtractChoose;

  @UiThread
  public IncomeExtractNewActivity_ViewBinding(IncomeExtractNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeExtractNewActivity_ViewBinding(final IncomeExtractNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_income_extract_choose, "method 'onViewClicked'");
    rlIncomeExtractChoose = view;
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
    IncomeExtractNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlIncomeExtractChoose.setOnClickListener(null);
    rlIncomeExtractChoose = null;
  }
}
