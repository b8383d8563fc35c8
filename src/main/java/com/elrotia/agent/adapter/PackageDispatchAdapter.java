/*
 * Lists package-dispatch scan results, one row per PackagesBean, showing the big parcel number, a
 * 1-based serial and a selection icon. Tapping a row flips that bean's checked flag in the
 * caller's list and redraws. The caller can read the flags back from its own list afterwards, and
 * refeshData swaps in a new list.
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
import com.elrotia.agent.bean.patch.PackagesBean;

import java.util.List;

/**
 * 包裹派件扫描列表
 */
public class PackageDispatchAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the flags toggled here are visible to the caller's beans.
     */
    private List<PackagesBean> datas;


    public PackageDispatchAdapter(List<PackagesBean> datas) {
        this.datas = datas;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void refeshData(List<PackagesBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patch_scan, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;

        final PackagesBean bean = datas.get(position);


        viewHolder.tvOrederno.setText(bean.getBigParcelNo());

        // Numbered from position, e.g. position 2 shows "3.".
        viewHolder.tvPackageSerial.setText((position + 1) + ".");


        // Chosen on every bind so a reused holder shows this bean's state.
        if (bean.isChecked()) {
            viewHolder.ivSelect.setImageResource(R.drawable.iv_package_selected);
        } else {
            viewHolder.ivSelect.setImageResource(R.drawable.iv_package_unselected);
        }

        // Flips the flag, e.g. unchecked becomes checked, then redraws the whole list so the icon
        // is rebound from the bean.
        viewHolder.llItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setChecked(!bean.isChecked());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Caches the four row views once at creation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvOrederno;
        private final TextView tvPackageSerial;
        private final ImageView ivSelect;
        private final LinearLayout llItemContainer;


        public MyViewHolder(@NonNull View view) {
            super(view);
            tvOrederno = view.findViewById(R.id.tv_patch_waybill);
            tvPackageSerial = view.findViewById(R.id.tv_package_serial);
            ivSelect = view.findViewById(R.id.iv_package_select);
            llItemContainer = view.findViewById(R.id.ll_item_package_container);
        }
    }
}
