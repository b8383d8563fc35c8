/*
 * Lists per-date parcel statistics, one row per DetailsBean, showing the date and three counts as
 * plain text. Data is read only, and the list is fixed at construction, with no refresh method.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.settlement.ParcelStatisticsBean;

import java.util.List;

/**
 * 包裹统计列表
 */
public class ParcelStatisticsAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list shows no rows.
     */
    private List<ParcelStatisticsBean.DetailsBean> datas;

    public ParcelStatisticsAdapter(List<ParcelStatisticsBean.DetailsBean> datas) {
        this.datas = datas;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parcel_statistics, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;


        final ParcelStatisticsBean.DetailsBean bean = datas.get(position);

        // Appending "" turns each value into a String, so setText always receives text whatever
        // type the getter returns.
        viewHolder.tvDate.setText(bean.getDate() + "");

        // The pending column shows the arrive quantity.
        viewHolder.tvPending.setText(bean.getArriveQty() + "");

        viewHolder.tvSigned.setText(bean.getSignQty() + "");

        // The delay column shows the return quantity.
        viewHolder.tvDelay.setText(bean.getReturnQty() + "");


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return datas == null ? 0 : datas.size();
    }


    /**
     * Binds the four text columns once at creation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvPending;
        private final TextView tvDate;
        private final TextView tvDelay;
        private final TextView tvSigned;

        public MyViewHolder(@NonNull View view) {
            super(view);

            tvPending = view.findViewById(R.id.tv_item_parcel_statistic_pending);
            tvDate = view.findViewById(R.id.tv_item_parcel_statistic_date);
            tvDelay = view.findViewById(R.id.tv_item_parcel_statistic_delay);
            tvSigned = view.findViewById(R.id.tv_item_parcel_statistic_signed);
        }
    }
}
