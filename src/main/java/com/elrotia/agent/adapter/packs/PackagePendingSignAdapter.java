/*
 * Binds PackageStatusBean rows to item_pack_pending_sign views, showing the waybill, the date, a
 * receiver line and the consignee's mobile number, and sets up a call icon on each row. Tapping
 * the icon passes the row's mobile number to KiliUtils.callPhone when one is present, then reports
 * the click to the SensorsData auto-track helper. The Context is kept for reading the receiver
 * label from string resources, and the list is held by reference and must be non-null.
 */
package com.elrotia.agent.adapter.packs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.packs.PackageStatusBean;
import com.elrotia.agent.util.KiliUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PackagePendingSignAdapter extends RecyclerView.Adapter {
    private List<PackageStatusBean> deliveryLists;
    private Context context;

    public PackagePendingSignAdapter(Context context, List<PackageStatusBean> data) {
        deliveryLists = data;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_pending_sign, parent, false);
        return new KSViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KSViewHolder ksHolder = (KSViewHolder) holder;
        // The click listener below captures this variable, which is effectively final, so each
        // bind gives its listener the bean for the position bound at that time.
        PackageStatusBean packageStatusBean = deliveryLists.get(position);
        if (packageStatusBean != null) {
            ksHolder.tvWaybill.setText(packageStatusBean.shipmentNo);
            ksHolder.tvDate.setText(packageStatusBean.days);
            // The label and consigneeName are joined by one space, the same way the pending-arrive
            // adapter builds its receiver line.
            ksHolder.tvReceive.setText(context.getResources().getString(R.string.text_receiver) + " " + packageStatusBean.consigneeName);
            ksHolder.tvPhoneNo.setText(packageStatusBean.consigneeMobile);
        }

        // Each bind sets a new listener, replacing the one left from any earlier bind of this
        // recycled holder, so a tap always uses the bean bound last. The listener is set even when
        // the bean is null, and in that case it only reports the click.
        ksHolder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Null rows and null or empty numbers are skipped, so nothing is passed to
                // callPhone.
                if (packageStatusBean != null && !TextUtils.isEmpty(packageStatusBean.consigneeMobile)){
                    KiliUtils.callPhone(packageStatusBean.consigneeMobile);
                }
                // This runs whether or not a call was attempted, so every tap is reported.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deliveryLists.size();
    }


    static class KSViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWaybill;
        private TextView tvDate;
        private TextView tvPhoneNo;
        private TextView tvReceive;
        private ImageView ivCall;

        public KSViewHolder(View view) {
            super(view);
            tvWaybill = view.findViewById(R.id.tvWaybill);
            tvDate = view.findViewById(R.id.tvDate);
            tvPhoneNo = view.findViewById(R.id.tvPhoneNo);
            tvReceive = view.findViewById(R.id.tvReceive);
            ivCall = view.findViewById(R.id.ivCall);
        }
    }
}
