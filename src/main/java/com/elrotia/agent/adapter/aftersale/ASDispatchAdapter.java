/*
 * Shows one row per package, and each row displays only that package's big parcel number.
 */
package com.elrotia.agent.adapter.aftersale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.patch.PackagesBean;

import java.util.List;

public class ASDispatchAdapter extends RecyclerView.Adapter {
    private List<PackagesBean> datas;

    public ASDispatchAdapter(List<PackagesBean> datas) {
        this.datas = datas;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public void refeshData(List<PackagesBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_patch, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Assumes every entry is non-null, because the bean is read without a null check.
        PackagesBean bean = datas.get(position);
        viewHolder.tvPackageNumber.setText(bean.getBigParcelNo());
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPackageNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPackageNumber = itemView.findViewById(R.id.tvPackageNumber);
        }
    }
}
