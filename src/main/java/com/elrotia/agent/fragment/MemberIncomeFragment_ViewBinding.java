/*
 * Connects the view fields of MemberIncomeFragment to the views of its inflated layout and clears
 * them again. The constructor looks up each of six ids in source and casts it to the field's type,
 * and fails if a view is missing or has the wrong type. unbind clears the same six fields. It
 * works only once, because it clears target first and throws on a second call.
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

public class MemberIncomeFragment_ViewBinding implements Unbinder {
    private MemberIncomeFragment target;

    @UiThread
    public MemberIncomeFragment_ViewBinding(MemberIncomeFragment target, View source) {
        this.target = target;

        // Each lookup carries its field name, which goes into the message raised when the view is
        // absent or of the wrong type.
        target.tvIncomeStatusNum1 = Utils.findRequiredViewAsType(source, R.id.tv_income_status_num_1, "field 'tvIncomeStatusNum1'", TextView.class);
        target.tvIncomeStatusNum2 = Utils.findRequiredViewAsType(source, R.id.tv_income_status_num_2, "field 'tvIncomeStatusNum2'", TextView.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_income_today, "field 'xRecyclerView'", XRecyclerView.class);
        target.rlIncomeStatus = Utils.findRequiredViewAsType(source, R.id.rl_income_status, "field 'rlIncomeStatus'", RelativeLayout.class);
        target.mTvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'mTvCommission'", TextView.class);
        target.mTvTotalMemberSales = Utils.findRequiredViewAsType(source, R.id.tv_income_status_tip_1, "field 'mTvTotalMemberSales'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberIncomeFragment target = this.target;
        // A null target means the bindings have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null until a new binding is made.
        target.tvIncomeStatusNum1 = null;
        target.tvIncomeStatusNum2 = null;
        target.xRecyclerView = null;
        target.rlIncomeStatus = null;
        target.mTvCommission = null;
        target.mTvTotalMemberSales = null;
    }
}
