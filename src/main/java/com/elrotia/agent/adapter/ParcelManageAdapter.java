/*
 * Shows managed parcels with arrival age, phone, waybill, date and status, plus an optional
 * checkbox for each row. Checkbox visibility depends on the not-signed mode. The checked state
 * comes from a list-wide select-all flag that is copied into each parcel's isSelected as its row
 * is bound. Taps on a box change that parcel's flag. needRemind then scans the flags of the whole
 * list to say whether any parcel is selected. Tapping the phone field asks KiliUtils to call the
 * parcel's number.
 */
package com.elrotia.agent.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.ParcelList;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.MyApplication;

import java.util.List;

/**
 * 包裹管理适配器
 */
public class ParcelManageAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps the caller's list; it writes isSelected straight into these parcels.
     */
    private List<ParcelList> datas;
    /**
     * One value for all rows; each bind copies it into the row's box and parcel.
     */
    private boolean isSelectAll;
    /**
     * Read only during binding; setNotSigned does not redraw, so a change shows on the next bind.
     */
    private boolean isNotSigned;

    public ParcelManageAdapter(List<ParcelList> datas) {
        this.datas = datas;

    }

    public void setNotSigned(boolean notSigned) {
        isNotSigned = notSigned;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parcel_manage, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder viewHolder = (MyViewHolder) holder;


        final ParcelList parcel = datas.get(position);

        //到件天数
        if (KiliUtils.isNotEmpty(parcel.arrivedDays)) {

            // Days take priority: when arrivedDays is non-empty, hours are not shown even if
            // present. The string resource is filled with the value and parsed as HTML.
            viewHolder.tvArriveDay.setVisibility(View.VISIBLE);
            viewHolder.tvArriveDay.setText(Html.fromHtml(MyApplication.getInstance().getResources().getString(R.string.text_parcel_arrive_day, parcel.arrivedDays)));

        }
        //到件小时数
        else if (KiliUtils.isNotEmpty(parcel.arrivedHours)) {

            viewHolder.tvArriveDay.setVisibility(View.VISIBLE);
            viewHolder.tvArriveDay.setText(Html.fromHtml(MyApplication.getInstance().getResources().getString(R.string.text_parcel_arrive_hour, parcel.arrivedHours)));

        } else {
            // With neither value the label is GONE and takes no space.
            viewHolder.tvArriveDay.setVisibility(View.GONE);
        }

        viewHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parcel != null) {
                    KiliUtils.callPhone(parcel.phone);
                }
            }
        });

        // The box is set from the shared isSelectAll, not from parcel.isSelected, so each bind
        // resets a row and its parcel to the select-all state. The previous parcel's listener is
        // dropped first, so its flag stays as it was.
        viewHolder.cbSelect.setOnCheckedChangeListener(null);
        viewHolder.cbSelect.setChecked(isSelectAll);
        // This is written even when the box is hidden, so with select-all on, a parcel in signed
        // mode still counts in needRemind.
        parcel.isSelected = isSelectAll;

        // Shown only in the not-signed mode; otherwise GONE.
        if (isNotSigned) {//未签收状态才显示复选框
            viewHolder.cbSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cbSelect.setVisibility(View.GONE);
        }

        // Check changes made by a tap are written to parcel.isSelected, which needRemind reads.
        viewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                parcel.isSelected = isChecked;

            }
        });

        viewHolder.tvWaybill.setText(parcel.orderNo);

        // The update time is formatted by KiliUtils.getDate with "-" as the separator argument.
        viewHolder.tvData.setText(KiliUtils.getDate(parcel.updatedTime, "-"));

        viewHolder.tvPhone.setText(parcel.phone);

        viewHolder.tvStatus.setText(parcel.statusDesc);


    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 设置Item全选多选框
     */
    public void setSelectAll(boolean isSelectAll) {
        // A parcel's isSelected takes the select-all state only when its row is bound. Rows that
        // are not bound keep their old flag.
        this.isSelectAll = isSelectAll;
        // Redraws so that visible rows rebind and take the new state.
        notifyDataSetChanged();
    }


    /**
     * 检查需要提醒的包裹
     */
    public boolean needRemind() {
        // Stops at the first selected parcel. For example, flags false, true, false return true
        // after two checks. A null or empty list, or one with no selection, returns false.
        boolean needRemind = false;

        if (datas != null) {
            for (ParcelList parcel : datas) {
                if (parcel.isSelected == true) {
                    //只要存在一个需要提醒 就直接返回
                    needRemind = true;
                    break;
                }
            }
        }
        return needRemind;
    }

    /**
     * Finds the six row views once, when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvArriveDay;
        private TextView tvPhone;
        private CheckBox cbSelect;
        private TextView tvWaybill;
        private TextView tvData;
        private TextView tvStatus;


        public MyViewHolder(@NonNull View view) {
            super(view);

            tvArriveDay = view.findViewById(R.id.tv_item_parcel_manage_arrive_day);
            tvPhone = view.findViewById(R.id.tv_item_parcel_manage_phone);
            cbSelect = view.findViewById(R.id.cb_item_parcel_manage);
            tvWaybill = view.findViewById(R.id.tv_item_parcel_manage_waybill);
            tvData = view.findViewById(R.id.tv_item_parcel_manage_date);
            tvStatus = view.findViewById(R.id.tv_item_parcel_manage_status);
        }
    }
}
