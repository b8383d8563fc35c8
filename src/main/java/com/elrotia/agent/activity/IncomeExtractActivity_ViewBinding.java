/*
 * Connects every view field of the withdrawal screen to its layout view and gives the method row
 * and the submit button a shared debounced click handler that calls onViewClicked. Nine fields are
 * display-only lookups by type. The two clickable views are also stored so unbind can detach their
 * listeners after clearing all eleven fields. A missing id or a wrong view type throws when the
 * binding is built. Calling unbind a second time throws instead of running again.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

/**
 * IncomeExtractActivity
 */
public class IncomeExtractActivity_ViewBinding implements Unbinder {
  private IncomeExtractActivity target;

  /**
   * Holds the method row so unbind can remove its listener.
   */
  private View view2131296760;

  /**
   * Holds the submit button so unbind can remove its listener.
   */
  private View view2131296370;

  @UiThread
  public IncomeExtractActivity_ViewBinding(IncomeExtractActivity target) {
    // Uses the window's decor view as the search root, so this must run after the layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeExtractActivity_ViewBinding(final IncomeExtractActivity target, View source) {
    this.target = target;

    View view;
    // Each line both finds the view and checks its type, so a layout that uses a different widget
    // type for one of these ids fails immediately.
    target.mIvTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mIvTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'mIvTopRight'", ImageView.class);
    target.mTvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'mTvTopRight'", TextView.class);
    target.mRlTopBarTitle = Utils.findRequiredViewAsType(source, R.id.rl_top_bar_title, "field 'mRlTopBarTitle'", RelativeLayout.class);
    target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTvTotalIncome'", TextView.class);
    target.mTvExtractableIncome = Utils.findRequiredViewAsType(source, R.id.tv_extractable_income, "field 'mTvExtractableIncome'", TextView.class);
    target.mTvActualArrivalAmount = Utils.findRequiredViewAsType(source, R.id.tv_actual_arrival_amount, "field 'mTvActualArrivalAmount'", TextView.class);
    target.mTvExtractionMethod = Utils.findRequiredViewAsType(source, R.id.tv_extraction_method, "field 'mTvExtractionMethod'", TextView.class);
    // The clickable views are found first as plain views so the same reference serves as the
    // field, the stored listener target and the click source.
    view = Utils.findRequiredView(source, R.id.rl_income_extract_choose, "field 'mRlIncomeExtractChoose' and method 'onViewClicked'");
    target.mRlIncomeExtractChoose = Utils.castView(view, R.id.rl_income_extract_choose, "field 'mRlIncomeExtractChoose'", RelativeLayout.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, letting the activity tell the method row from the
        // submit button by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_income_extract_submit, "field 'mBtIncomeExtractSubmit' and method 'onViewClicked'");
    target.mBtIncomeExtractSubmit = Utils.castView(view, R.id.bt_income_extract_submit, "field 'mBtIncomeExtractSubmit'", Button.class);
    view2131296370 = view;
    // Both clickable views call the same activity method, and that method's switch on the view id
    // decides the action.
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
    IncomeExtractActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails instead of
    // silently running again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so that a failure later in this method still leaves the binding marked as
    // used.
    this.target = null;

    // Nulling each field lets the views be released along with the layout once the activity is
    // gone.
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mIvTopRight = null;
    target.mTvTopRight = null;
    target.mRlTopBarTitle = null;
    target.mTvTotalIncome = null;
    target.mTvExtractableIncome = null;
    target.mTvActualArrivalAmount = null;
    target.mTvExtractionMethod = null;
    target.mRlIncomeExtractChoose = null;
    target.mBtIncomeExtractSubmit = null;

    // Detaching the listeners stops the views from calling back into an activity whose bindings
    // are cleared.
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
