/*
 * Lists arrival-scan results, one row per ArriveScanBean, showing the package number, a 1-based
 * serial and an abnormality description. A tick or empty icon shows each bean's checked flag. The
 * adapter only reads the beans. It has no method that changes a flag, so selection state is set by
 * whoever owns the list, followed by a call to refeshData.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.arrive.ArriveScanBean;

import java.util.List;

/**
 * 到件扫描列表
 */
public class PackageArriveAdapter extends RecyclerView.Adapter {

    /**
     * Shared by reference with the caller; it may be null, which shows as empty.
     */
    private List<ArriveScanBean> datas;


    public PackageArriveAdapter(List<ArriveScanBean> datas) {
        this.datas = datas;
    }

    /**
     * Replaces the list and redraws all rows; call it after changing beans so the icons update.
     */
    public void refeshData(List<ArriveScanBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arrive_scan, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;

        final ArriveScanBean bean = datas.get(position);


        viewHolder.tvOrederno.setText(bean.getPackageNum());

        // The serial comes from the row position, not from the bean, e.g. position 0 shows "1."
        // and position 4 shows "5.".
        viewHolder.tvPackageSerial.setText((position + 1) + ".");

        viewHolder.tvAbnormalDes.setText(bean.getAbnormalDes());

        // The icon is chosen on every bind, so a reused holder never keeps the previous row's
        // icon.
        if (bean.isChecked()) {
            viewHolder.ivSelect.setImageResource(R.drawable.iv_package_selected);
        } else {
            viewHolder.ivSelect.setImageResource(R.drawable.iv_package_unselected);
        }

        viewHolder.llItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Caches the row's views at creation so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvOrederno;
        private final TextView tvPackageSerial;
        private final TextView tvAbnormalDes;
        private final ImageView ivSelect;
        private final LinearLayout llItemContainer;


        public MyViewHolder(@NonNull View view) {
            super(view);
            tvOrederno = view.findViewById(R.id.tv_patch_waybill);
            tvPackageSerial = view.findViewById(R.id.tv_package_serial);
            tvAbnormalDes = view.findViewById(R.id.tv_abnormal_des);
            ivSelect = view.findViewById(R.id.iv_package_select);
            llItemContainer = view.findViewById(R.id.ll_item_package_container);
        }
    }
}
