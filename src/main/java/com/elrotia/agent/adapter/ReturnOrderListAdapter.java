/*
 * Lists return orders, showing each order's number, a type label and an operation text taken from
 * the record. Tapping the operation text hands the row's order number to the DelClickListener.
 * onClick calls that listener directly, so setDelClickListener must be called before any tap. The
 * adapter keeps the list it was given and reads it on each bind, and it has no method to replace
 * it.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.ReturnOrderListItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ReturnOrderListAdapter extends RecyclerView.Adapter {
    private List<ReturnOrderListItem> datas;
    private ReturnOrderListAdapter.DelClickListener delClickListener;

    public void setDelClickListener(ReturnOrderListAdapter.DelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    public ReturnOrderListAdapter(List<ReturnOrderListItem> datas) {
        this.datas = datas;
    }

    @Override
    public ReturnOrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_order, parent, false);
        return new ReturnOrderListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReturnOrderListAdapter.MyViewHolder viewHolder = (ReturnOrderListAdapter.MyViewHolder) holder;
        final ReturnOrderListItem record = datas.get(position);
        viewHolder.tvOrederno.setText(record.orderNo);
        // Only orderType 1 shows "Aftersale"; every other value, for example 0 or 2, shows
        // "Unclaimed".
        if (record.orderType == 1) {
            viewHolder.tvOrdertype.setText("Aftersale");
        } else {
            viewHolder.tvOrdertype.setText("Unclaimed");
        }
        // The operation label's text comes from the record's order_op field, so each row can show
        // a different action.
        viewHolder.tvOrderop.setText(record.order_op);
        viewHolder.tvOrderop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the row's order number.
                delClickListener.deltheData(record.orderNo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvOrederno;
        private final TextView tvOrdertype;
        private final TextView tvOrderop;

        public MyViewHolder(View view) {
            super(view);
            tvOrederno = view.findViewById(R.id.tv_orderno);
            tvOrdertype = view.findViewById(R.id.tv_type);
            tvOrderop = view.findViewById(R.id.tv_op);
        }
    }

    public interface DelClickListener {
        void deltheData(String orderNo);
    }
}
