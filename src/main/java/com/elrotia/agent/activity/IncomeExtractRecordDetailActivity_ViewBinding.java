/*
 * Binds and unbinds the eight annotated TextViews of the withdrawal detail screen. A constructor
 * resolves each view by id from a source view and writes it straight into the target's
 * package-visible field. unbind drops the target and nulls those fields, and works only once per
 * binding.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

/**
 * 提现记录详情
 */
public class IncomeExtractRecordDetailActivity_ViewBinding implements Unbinder
{
    private IncomeExtractRecordDetailActivity target;

    @UiThread
    public IncomeExtractRecordDetailActivity_ViewBinding(IncomeExtractRecordDetailActivity target)
    {
        // Uses the window's decor view as the source, so the activity's layout must already be set
        // when this binding is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomeExtractRecordDetailActivity_ViewBinding(IncomeExtractRecordDetailActivity target,
                                                         View source)
    {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // is not a TextView, so layout ids and fields must stay in step.
        target.tvSerialNumber = Utils.findRequiredViewAsType(source,
                R.id.tv_income_extract_record_detail_serial_number,
                "field 'tvSerialNumber'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source,
                R.id.tv_income_extract_record_detail_date,
                "field 'tvDate'", TextView.class);
        target.tvWithdrawAmount = Utils.findRequiredViewAsType(source,
                R.id.tv_income_extract_record_detail_withdraw_amount,
                "field 'tvWithdrawAmount'", TextView.class);
        target.tvActualAmount = Utils.findRequiredViewAsType(source,
                R.id.tv_income_extract_record_detail_actual_amount,
                "field 'tvActualAmount'", TextView.class);
        target.tvMethod = Utils.findRequiredViewAsType(source,
                R.id.tv_income_extract_record_detail_method,
                "field 'tvMethod'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source,
                R.id.tv_income_extract_record_detail_account,
                "field 'tvAccount'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_income_extract_record_detail_name,
                "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source,
                R.id.tv_income_extract_record_detail_status,
                "field 'tvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is cleared before the fields are nulled, so a second call meets the null
        // check and throws instead of running again.
        IncomeExtractRecordDetailActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvSerialNumber = null;
        target.tvDate = null;
        target.tvWithdrawAmount = null;
        target.tvActualAmount = null;
        target.tvMethod = null;
        target.tvAccount = null;
        target.tvName = null;
        target.tvStatus = null;
    }
}
