/*
 * Shows arrived packages in a list, one row per package pairing its number with its shelf label.
 * The adapter keeps the caller's list without copying it and reads it on every getView call, so
 * changes to that list appear on the next redraw.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.ArrivePackage;

import java.util.List;

public class ArrivePackageNewAdapter extends BaseAdapter {
    private List<ArrivePackage> logisticsNos;

    public ArrivePackageNewAdapter(List<ArrivePackage> logisticsNos) {
        this.logisticsNos = logisticsNos;
    }

    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return logisticsNos == null ? 0 : logisticsNos.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed view is not reused.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_logistics_arrive, viewGroup, false);
        TextView tvContent = view.findViewById(R.id.tv_item_logistics_content);
        TextView tvShelf = view.findViewById(R.id.tv_item_sh);
        ArrivePackage ap = logisticsNos.get(i);
        tvContent.setText(ap.no);
        tvShelf.setText(ap.shelves);
        return view;
    }
}
