/*
 * Binds IncomeExtractRecordActivity's views and clicks under a root view, which is the window's
 * decor view by default. Eleven activity fields are filled from required lookups, which throw when
 * an id is missing or has the wrong type. Two views, the top-right text and the extract-now
 * button, send clicks to onViewClicked through debouncing listeners. unbind nulls every assigned
 * field, removes both listeners and clears target, so it can run only once.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class IncomeExtractRecordActivity_ViewBinding implements Unbinder {
  private IncomeExtractRecordActivity target;

  /**
   * Kept apart from target.tvTopRight so unbind can still reach the view to remove its listener,
   * independent of the activity's field.
   */
  private View tvTopRightView;

  private View btIncomeExtractRecordExtractNow;

  @UiThread
  public IncomeExtractRecordActivity_ViewBinding(IncomeExtractRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeExtractRecordActivity_ViewBinding(final IncomeExtractRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // tv_top_right is both a field and a click target, so it is looked up once and then cast,
    // instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIncomeTotal = Utils.findRequiredViewAsType(source, R.id.tv_income_extract_record_amount, "field 'tvIncomeTotal'", TextView.class);
    target.tvIncomeExtracting = Utils.findRequiredViewAsType(source, R.id.tv_income_extract_record_extracting, "field 'tvIncomeExtracting'", TextView.class);
    target.tvIncomeExtracted = Utils.findRequiredViewAsType(source, R.id.tv_income_extract_record_extracted, "field 'tvIncomeExtracted'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_income_extract_record, "field 'xRecyclerView'", XRecyclerView.class);
    target.mTvWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'mTvWithdrawTitle'", TextView.class);
    target.mTvFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_fee_title, "field 'mTvFeeTitle'", TextView.class);
    target.mTvExtractableIncome = Utils.findRequiredViewAsType(source, R.id.tv_extractable_income, "field 'mTvExtractableIncome'", TextView.class);
    target.mTvExtracting = Utils.findRequiredViewAsType(source, R.id.tv_extracting, "field 'mTvExtracting'", TextView.class);
    target.mTvSuccessfulExtraction = Utils.findRequiredViewAsType(source, R.id.tv_successful_extraction, "field 'mTvSuccessfulExtraction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_income_extract_record_extract_now, "method 'onViewClicked'");
    btIncomeExtractRecordExtractNow = view;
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
    IncomeExtractRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopRight = null;
    target.tvIncomeTotal = null;
    target.tvIncomeExtracting = null;
    target.tvIncomeExtracted = null;
    target.tv_empty = null;
    target.xRecyclerView = null;
    target.mTvWithdrawTitle = null;
    target.mTvFeeTitle = null;
    target.mTvExtractableIncome = null;
    target.mTvExtracting = null;
    target.mTvSuccessfulExtraction = null;

    // The listeners are removed because they reference the activity through target, and the views
    // would otherwise keep holding them.
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    btIncomeExtractRecordExtractNow.setOnClickListener(null);
    btIncomeExtractRecordExtractNow = null;
  }
}
