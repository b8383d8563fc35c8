/*
 * Binds order income records into RecyclerView rows, one item_income row per record. The caller's
 * list is kept by reference and read on every bind and count, so a null list shows no rows. Each
 * row's four TextViews are looked up once in MyViewHolder and reused when RecyclerView recycles
 * the row.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.OrderIncomeRecord;

import java.util.List;

public class IncomeRecordAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; after the owner changes it, this adapter has to be notified
     * for the rows to update.
     */
    private List<OrderIncomeRecord> datas;

    public IncomeRecordAdapter(List<OrderIncomeRecord> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        OrderIncomeRecord orderIncomeRecord = datas.get(position);
        // Record values go to setText unchanged, with no formatting or currency sign added.
        myViewHolder.tvAmount.setText(orderIncomeRecord.commission_amount);
        //先用支付时间代替返佣时间
        myViewHolder.tvDate.setText(orderIncomeRecord.pay_time);
        myViewHolder.tvStatus.setText(orderIncomeRecord.state);
        myViewHolder.tvUserName.setText(orderIncomeRecord.member_name);

    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, so onBindViewHolder is never called against it.
        return null == datas ? 0 : datas.size();
    }

    /**
     * Caches the row's TextViews found by id, so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvUserName;
        private final TextView tvAmount;
        private final TextView tvDate;
        private final TextView tvStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tv_item_income_order_user_name);
            tvAmount = itemView.findViewById(R.id.tv_item_income_order_amount);
            tvDate = itemView.findViewById(R.id.tv_item_income_order_date);
            tvStatus = itemView.findViewById(R.id.tv_item_income_order_status);
        }
    }
}
