/*
 * Binds a list of PackageStatusBean rows to item_pack_delivery views in a RecyclerView, filling in
 * the waybill and date text and showing a top divider only above the first row. The adapter keeps
 * the caller's list by reference and reads it on every bind and count, so the list must be
 * non-null, and edits to it appear once the RecyclerView is told of them.
 */
package com.elrotia.agent.adapter.packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.packs.PackageStatusBean;

import java.util.List;

public class PackageDeliveryAdapter extends RecyclerView.Adapter{
    private List<PackageStatusBean> deliveryLists;

    public PackageDeliveryAdapter(List<PackageStatusBean> data){
        deliveryLists = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_delivery,parent,false);
        return new KSViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        // The cast holds because onCreateViewHolder only ever creates KSViewHolder instances.
        KSViewHolder ksHolder = (KSViewHolder) holder;
        PackageStatusBean bean = deliveryLists.get(position);
        if (bean != null) {
            ksHolder.tvWaybill.setText(bean.shipmentNo);
            ksHolder.tvDate.setText(bean.days);
        }
        // Holders are recycled, so the else branch must hide the divider again; without it a
        // holder first bound at position 0 would keep showing its divider when reused further down
        // the list.
        if (position == 0) {
            ksHolder.dividerTop.setVisibility(View.VISIBLE);
        } else {
            ksHolder.dividerTop.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount(){
        return deliveryLists.size();
    }


    static class KSViewHolder extends RecyclerView.ViewHolder{
        private TextView tvWaybill;
        private TextView tvDate;
        private View dividerTop;

        public KSViewHolder(View view){
            super(view);
            tvWaybill = view.findViewById(R.id.tvWaybill);
            tvDate = view.findViewById(R.id.tvDate);
            dividerTop = view.findViewById(R.id.dividerTop);
        }
    }
}
