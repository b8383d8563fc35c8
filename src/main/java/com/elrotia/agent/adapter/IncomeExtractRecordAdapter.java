/*
 * Lists withdrawal records, showing amount, application time, status and fee for each. Tapping a
 * row opens the detail activity for that record, passing the record's id as the "id" intent extra.
 * Each row's click is also reported to Sensors Data analytics. The adapter holds the caller's list
 * without copying it.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.activity.IncomeExtractRecordDetailActivity;
import com.elrotia.agent.bean.IntentParam;
import com.elrotia.agent.bean.WithDrawRecord;
import com.elrotia.agent.util.KiliUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class IncomeExtractRecordAdapter extends RecyclerView.Adapter {
    private List<WithDrawRecord> datas;

    public IncomeExtractRecordAdapter(List<WithDrawRecord> datas) {
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_extract, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        final WithDrawRecord withDrawRecord = datas.get(position);
        // Underlining is applied on every bind, so a recycled holder always carries it regardless
        // of its earlier state.
        KiliUtils.addUnderLine(myHolder.tvStatus);
        // The listener captures the record fetched for this position, so a tap opens the record
        // shown at bind time. Rebinding the holder replaces the listener.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Any exception from starting the activity is printed and swallowed, so the tap
                // still reaches the analytics call below.
                try {
                    KiliUtils.startAct(v.getContext(), IncomeExtractRecordDetailActivity.class, new IntentParam("id", withDrawRecord.id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        myHolder.tvAmount.setText(withDrawRecord.money);
        myHolder.tvDate.setText(withDrawRecord.apply_time);
        myHolder.tvStatus.setText(withDrawRecord.apply_status);
        myHolder.tvFee.setText(withDrawRecord.fee);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvAmount;
        TextView tvStatus;
        TextView tvFee;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tv_item_income_extract_date);
            tvAmount = view.findViewById(R.id.tv_item_income_extract_amount);
            tvStatus = view.findViewById(R.id.tv_item_income_extract_status);
            tvFee = view.findViewById(R.id.tv_item_income_extract_fee);
        }
    }
}
