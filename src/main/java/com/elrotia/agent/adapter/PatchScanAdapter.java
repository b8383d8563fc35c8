/*
 * Shows a list of scanned patch records, one row per record with its waybill number and a
 * countdown serial, and lets the user delete a row. The adapter keeps a reference to the list
 * passed to the constructor or to refeshData. getItemCount and onBindViewHolder read that list,
 * and the delete click removes from it, so the caller and the adapter share it. After a removal
 * the whole list is redrawn, and the optional DelClickListener receives the removed record.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.patch.PatchScanBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PatchScanAdapter extends RecyclerView.Adapter {
    private List<PatchScanBean> datas;
    private DelClickListener delClickListener;

    public void setDelClickListener(DelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    public PatchScanAdapter(List<PatchScanBean> datas) {
        this.datas = datas;
    }

    /**
     * Swaps in a new list and redraws every row; a null list gives an empty view because
     * getItemCount then returns 0.
     */
    public void refeshData(List<PatchScanBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_scan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final PatchScanBean record = datas.get(position);
        viewHolder.tvPackageNum.setText(record.getWaybillNum());
        // Serials count down from the list size: with 3 records, position 0 shows "3.", position 1
        // shows "2." and position 2 shows "1.". Each delete redraws all rows, so the numbers close
        // up again.
        viewHolder.tvPackageSerial.setText((datas.size() - position) + ".");
        viewHolder.ivDlete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Removes this row's record from the list the adapter holds, which is the caller's
                // own list unless a copy was passed in, before the listener is told.
                datas.remove(record);
                notifyDataSetChanged();
                // The listener is optional; the removal and redraw happen whether or not one was
                // set.
                if (delClickListener != null) {
                    delClickListener.deltheData(record);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvPackageNum;
        private final TextView tvPackageSerial;
        private final ImageView ivDlete;

        public MyViewHolder(View view) {
            super(view);
            tvPackageNum = view.findViewById(R.id.tv_package_num);
            tvPackageSerial = view.findViewById(R.id.tv_package_serial);
            ivDlete = view.findViewById(R.id.iv_package_delete);
        }
    }

    public interface DelClickListener {
        void deltheData(PatchScanBean bean);
    }
}
