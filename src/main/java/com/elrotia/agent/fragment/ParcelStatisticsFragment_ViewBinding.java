/*
 * Butter Knife binding for ParcelStatisticsFragment: the constructor finds each annotated view in
 * the inflated layout and assigns it to the fragment's field, and unbind sets those fields back to
 * null so the fragment no longer holds the views.
 */
package com.elrotia.agent.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class ParcelStatisticsFragment_ViewBinding implements Unbinder {
  private ParcelStatisticsFragment target;

  @UiThread
  public ParcelStatisticsFragment_ViewBinding(ParcelStatisticsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is missing or the view has
    // another type.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_parcel_statistics, "field 'xRecyclerView'", XRecyclerView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_parcel_statistics_return, "field 'tvReturn'", TextView.class);
    target.tvTotalSigned = Utils.findRequiredViewAsType(source, R.id.tv_parcel_statistics_total_signed, "field 'tvTotalSigned'", TextView.class);
    target.tvArrived = Utils.findRequiredViewAsType(source, R.id.tv_parcel_statistics_arrived, "field 'tvArrived'", TextView.class);
    target.tvPendingCollect = Utils.findRequiredViewAsType(source, R.id.tv_parcel_statistics_pending_collect, "field 'tvPendingCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParcelStatisticsFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.tvReturn = null;
    target.tvTotalSigned = null;
    target.tvArrived = null;
    target.tvPendingCollect = null;
  }
}
