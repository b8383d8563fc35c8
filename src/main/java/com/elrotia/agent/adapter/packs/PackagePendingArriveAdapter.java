/*
 * Binds PackageStatusBean rows to item_pack_pending_arrive views in a RecyclerView, showing the
 * waybill, the date, a receiver line and the bigParcelNo value. The Context passed to the
 * constructor is kept only so that binding can read the receiver label from string resources. The
 * list is held by reference and must be non-null, because getItemCount reads its size.
 */
package com.elrotia.agent.adapter.packs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.packs.PackageStatusBean;

import java.util.List;

public class PackagePendingArriveAdapter extends RecyclerView.Adapter {
    private List<PackageStatusBean> deliveryLists;
    private Context context;

    public PackagePendingArriveAdapter(Context context,List<PackageStatusBean> data) {
        deliveryLists = data;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_pending_arrive, parent, false);
        return new KSViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates KSViewHolder instances.
        KSViewHolder ksHolder = (KSViewHolder) holder;
        PackageStatusBean bean = deliveryLists.get(position);
        // A null entry skips all four setText calls, so no field of it is ever read.
        if (bean != null) {
            ksHolder.tvWaybill.setText(bean.shipmentNo);
            ksHolder.tvDate.setText(bean.days);
            // The resource label and consigneeName are joined by a single space, so a label of
            // "To:" and a name "B" show as "To: B".
            ksHolder.tvReceive.setText(context.getResources().getString(R.string.text_receiver) + " " + bean.consigneeName);
            ksHolder.tvbigParcelNo.setText(bean.bigParcelNo);
        }
    }

    @Override
    public int getItemCount() {
        return deliveryLists.size();
    }


    static class KSViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWaybill;
        private TextView tvDate;
        private TextView tvbigParcelNo;
        private TextView tvReceive;

        public KSViewHolder(View view) {
            super(view);
            tvWaybill = view.findViewById(R.id.tvWaybill);
            tvDate = view.findViewById(R.id.tvDate);
            tvbigParcelNo = view.findViewById(R.id.tvbigParcelNo);
            tvReceive = view.findViewById(R.id.tvReceive);
        }
    }
}
