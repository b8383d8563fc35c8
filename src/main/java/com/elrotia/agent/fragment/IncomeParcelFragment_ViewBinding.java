/*
 * Binds IncomeParcelFragment's six annotated view fields to views from its inflated layout, and
 * later clears them. The constructor finds each id in source and casts it. unbind nulls the same
 * six fields and the stored target.
 */
package com.elrotia.agent.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class IncomeParcelFragment_ViewBinding implements Unbinder {
    private IncomeParcelFragment target;

    @UiThread
    public IncomeParcelFragment_ViewBinding(IncomeParcelFragment target, View source) {
        this.target = target;

        // Each lookup throws right away when the id is absent or the view is of another class, and
        // names the quoted field in the message.
        target.tvIncomeStatusNum1 = Utils.findRequiredViewAsType(source, R.id.tv_income_status_num_1, "field 'tvIncomeStatusNum1'", TextView.class);
        target.tvIncomeStatusNum2 = Utils.findRequiredViewAsType(source, R.id.tv_income_status_num_2, "field 'tvIncomeStatusNum2'", TextView.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_income_today, "field 'xRecyclerView'", XRecyclerView.class);
        target.rlIncomeStatus = Utils.findRequiredViewAsType(source, R.id.rl_income_status, "field 'rlIncomeStatus'", RelativeLayout.class);
        target.mTvIncomeParcel = Utils.findRequiredViewAsType(source, R.id.tv_income_parcel, "field 'mTvIncomeParcel'", TextView.class);
        target.mTvIncomeStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_income_status_tip_1, "field 'mTvIncomeStatusTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeParcelFragment target = this.target;
        // Clearing target first makes any repeat unbind reach this check and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIncomeStatusNum1 = null;
        target.tvIncomeStatusNum2 = null;
        target.xRecyclerView = null;
        target.rlIncomeStatus = null;
        target.mTvIncomeParcel = null;
        target.mTvIncomeStatusTip = null;
    }
}
