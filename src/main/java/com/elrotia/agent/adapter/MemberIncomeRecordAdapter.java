/*
 * Lists a member's income records in a RecyclerView, using the same item_income row layout and
 * view ids as the order income list. Each bind copies the record's commission amount, commission
 * type, state and member name into the row's four TextViews. The list is read by reference, and a
 * null list yields zero rows.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.MemberIncomeRecord;

import java.util.List;

public class MemberIncomeRecordAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; the owner must notify the adapter after changing it.
     */
    private List<MemberIncomeRecord> datas;

    public MemberIncomeRecordAdapter(List<MemberIncomeRecord> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses item_income, so that layout must contain every id MyViewHolder looks up.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        MemberIncomeRecord model = datas.get(position);
        myViewHolder.tvAmount.setText(model.getCommission_amount());
        // The commission type is shown in the view with the date id.
        myViewHolder.tvDate.setText(model.getComm_type());
        myViewHolder.tvStatus.setText(model.getState());
        myViewHolder.tvUserName.setText(model.getMember_name());

    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return null == datas ? 0 : datas.size();
    }

    /**
     * Caches the four TextViews, found by id once per created row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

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
