package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrotia.agent.R;

import java.util.List;

/**
 * {@link ArrivePackageNewAdapter} for plain waybill numbers: the same row, with no shelf.
 */
public class ArrivePackageAdapter extends BaseAdapter {
    private List<String> logisticsNos;

    public ArrivePackageAdapter(List<String> logisticsNos) {
        this.logisticsNos = logisticsNos;
    }

    public int getCount() {
        return logisticsNos == null ? 0 : logisticsNos.size();
    }

    @Override
    public Object getItem(int i) {
        return logisticsNos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_logistics_arrive, viewGroup, false);
        }
        TextView tvContent = view.findViewById(R.id.tv_item_logistics_content);
        TextView tvShelf = view.findViewById(R.id.tv_item_sh);
        tvContent.setText(logisticsNos.get(i));
        tvShelf.setText("");
        return view;
    }
}
