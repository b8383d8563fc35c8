/*
 * Connects IncomeActivity's tab strip, pager, currency-sign text and top-right link to the
 * activity's annotated fields, and sends taps on the link to onViewClicked. The amount views are
 * not bound here because the activity finds them itself. unbind clears every bound field and
 * removes the link's listener, and it throws if called a second time.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * IncomeActivity
 */
public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  /**
   * Holds the top-right link view so unbind can remove its click listener.
   */
  private View view2131297139;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup provides both the field and the click target, and the message names both for
    // the error that is thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight =  Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The activity's handler takes no View argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.miIncome =  Utils.findRequiredViewAsType(source, R.id.mi_income
            , "field 'miIncome'", MagicIndicator.class);
    target.vpIncome =  Utils.findRequiredViewAsType(source, R.id.vp_income_pager
            , "field 'vpIncome'", ViewPager.class);
    target.mTvCurrencySign =  Utils.findRequiredViewAsType(source, R.id.tv_currency_sign, "field 'mTvCurrencySign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    // A null target marks bindings that are already cleared, so a repeated unbind fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTopRight = null;
    target.miIncome = null;
    target.vpIncome = null;
    target.mTvCurrencySign = null;

    view2131297139.setOnClickListener(null);
    view2131297139 = null;
  }
}
