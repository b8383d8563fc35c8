/*
 * Shows a list of DmsRadioBean codes, each with a checkbox, and keeps the selection in each bean's
 * isSelect flag rather than in the views. Binding copies isSelect into the checkbox. A click
 * updates the flags and then redraws the whole list, so the views always follow the flags.
 * Checking an item clears every item whose code differs, so at most one code is selected;
 * unchecking leaves none selected.
 */
package com.elrotia.agent.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.DmsRadioBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RadioButtonAdapter extends RecyclerView.Adapter {

    private List<DmsRadioBean> menuName;

    public RadioButtonAdapter(List<DmsRadioBean> menuName) {
        this.menuName = menuName;
    }

    @Override
    public int getItemCount() {
        return menuName == null ? 0 : menuName.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_radiobutton, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // The holder's views are looked up here, after construction, because MyViewHolder's
        // constructor assigns nothing.
        holder.pickerView = view.findViewById(R.id.tv_menuname);
        holder.cb_check = view.findViewById(R.id.cb_check);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        final DmsRadioBean dmsRadioBean = menuName.get(position);
        mHolder.pickerView.setText(dmsRadioBean.code);
        if (dmsRadioBean.isSelect)
            mHolder.cb_check.setChecked(true);
        else
            mHolder.cb_check.setChecked(false);
        mHolder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Log.e("jdoe", mHolder.cb_check.isChecked() + "");
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // gives the new state the user chose.
                if (mHolder.cb_check.isChecked()) {
                    dmsRadioBean.isSelect = true;
                    // only one item may stay selected
                    for (DmsRadioBean item : menuName) {
                        // Items are compared by code, not identity, so beans that share the chosen
                        // code stay selected as well.
                        if (!item.code.equals(dmsRadioBean.code)) {
                            Log.e("jdoe", item.code);
                            item.isSelect = false;
                        }
                    }
                } else {
                    dmsRadioBean.isSelect = false;
                }
                // The full redraw is what unchecks the other rows' checkboxes on screen.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView pickerView;
        private CheckBox cb_check;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
