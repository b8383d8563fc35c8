/*
 * Binds signed PackageStatusBean rows to item_pack_signed views, showing the waybill and the
 * deliveredAt time formatted by KiliUtils.getSimpleDateTime, with a top divider on the first row
 * only. Like the delivery adapter, it keeps the caller's list by reference and needs that list to
 * be non-null.
 */
package com.elrotia.agent.adapter.packs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.packs.PackageStatusBean;
import com.elrotia.agent.util.KiliUtils;

import java.util.List;

public class PackageSignAdapter extends RecyclerView.Adapter {
    private List<PackageStatusBean> deliveryLists;

    public PackageSignAdapter(List<PackageStatusBean> data) {
        deliveryLists = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_signed, parent, false);
        return new KSViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates KSViewHolder instances.
        KSViewHolder ksHolder = (KSViewHolder) holder;
        PackageStatusBean bean = deliveryLists.get(position);
        if (bean != null) {
            ksHolder.tvWaybill.setText(bean.shipmentNo);
            ksHolder.tvDate.setText(KiliUtils.getSimpleDateTime(bean.deliveredAt));
        }
        // The else branch resets recycled holders; without it, a holder last bound at position 0
        // would keep its divider visible at another position.
        if (position == 0) {
            ksHolder.dividerTop.setVisibility(View.VISIBLE);
        } else {
            ksHolder.dividerTop.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return deliveryLists.size();
    }


    static class KSViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWaybill;
        private TextView tvDate;
        private View dividerTop;

        public KSViewHolder(View view) {
            super(view);
            tvWaybill = view.findViewById(R.id.tvWaybill);
            tvDate = view.findViewById(R.id.tvDate);
            dividerTop = view.findViewById(R.id.dividerTop);
        }
    }
}
