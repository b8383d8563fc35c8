/*
 * Lists parcel income records in a RecyclerView, one row per record showing price, arrival time,
 * state and the dms_number value. The dms_number goes into the view named for the user name. Rows
 * have no click handling, and binding reads straight from the caller's list, which the adapter
 * holds without copying.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.ParcelIncomeRecord;

import java.util.List;

public class IncomeParcelRecordAdapter extends RecyclerView.Adapter {
    private List<ParcelIncomeRecord> datas;

    public IncomeParcelRecordAdapter(List<ParcelIncomeRecord> datas) {
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        ParcelIncomeRecord record = datas.get(position);
        // All four values are set exactly as stored on the record, with no formatting or null
        // handling here.
        myHolder.tvAmount.setText(record.parcel_price);
        myHolder.tvDate.setText(record.arrive_time);
        myHolder.tvStatus.setText(record.state);
        myHolder.tvUserName.setText(record.dms_number);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvUserName;
        private final TextView tvAmount;
        private final TextView tvDate;
        private final TextView tvStatus;

        /**
         * Views are looked up once per holder and kept in final fields for every later bind.
         */
        public MyViewHolder(View view) {
            super(view);
            tvUserName = view.findViewById(R.id.tv_item_income_order_user_name);
            tvAmount = view.findViewById(R.id.tv_item_income_order_amount);
            tvDate = view.findViewById(R.id.tv_item_income_order_date);
            tvStatus = view.findViewById(R.id.tv_item_income_order_status);
        }
    }
}
