/*
 * Lists return pickup entries with the sender's name and mobile, and, when the status is not "10",
 * the shipment number and pickup time. The status string is fixed by the constructor and shared by
 * every row. refreshData replaces only the list, so a different status needs a new adapter. A tap
 * on a row's container goes to the OnPickupItemClickListener together with that status, if a
 * listener is set.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.ReturnReceiveBean;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.MyApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ReturnReceiveListAdapter extends RecyclerView.Adapter {
    /**
     * Read once from the application's string resources when the adapter is built, so
     * MyApplication.getInstance() must return a live instance at that point.
     */
    private final String STR_SENDER_ADDRESS = MyApplication.getInstance().getString(R.string.pickup_sender_address);
    private List<ReturnReceiveBean.ListBean> mPickupListBeans;
    private OnPickupItemClickListener mOnPickupItemClickListener;
    /**
     * Compared against "10" on each bind to decide which detail rows to show; the constructor
     * overwrites this empty default.
     */
    private String mPickupStatus = "";

    public ReturnReceiveListAdapter(List<ReturnReceiveBean.ListBean> mPickupListBeans, String mPickupStatus) {
        this.mPickupListBeans = mPickupListBeans;
        this.mPickupStatus = mPickupStatus;
    }

    public void refreshData(List<ReturnReceiveBean.ListBean> mPickupListBeans) {
        this.mPickupListBeans = mPickupListBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_up_list, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnPickupItemClickListener mOnPickupItemClickListener) {
        this.mOnPickupItemClickListener = mOnPickupItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final ReturnReceiveBean.ListBean pickupListBean = mPickupListBeans.get(position);
        // A null entry is skipped, which leaves that holder's views with whatever a previous bind
        // put there.
        if (pickupListBean != null) {
            // Each non-null entry must carry sender info, because its name and mobile are read
            // straight from getSenderInfo().
            viewHolder.tvSenderName.setText(pickupListBean.getSenderInfo().getName());
            viewHolder.tvSenderContact.setText(pickupListBean.getSenderInfo().getMobile());
            viewHolder.llItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mOnPickupItemClickListener != null) {
                        mOnPickupItemClickListener.onPickupItemClick(pickupListBean, mPickupStatus);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if ("10".equals(mPickupStatus)) {//待揽件 揽件时间肯定是没有的 不显示
                viewHolder.mLlWaybillNum.setVisibility(View.GONE);
                viewHolder.mLlPickTimeContainer.setVisibility(View.GONE);
            } else {
                viewHolder.mLlWaybillNum.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns the shipment number into text; a null
                // reference shows as "null".
                viewHolder.tvWaybillNum.setText("" + pickupListBean.getShipmentNo());
                viewHolder.mLlPickTimeContainer.setVisibility(View.VISIBLE);
                viewHolder.tvPickupTime.setText(KiliUtils.getDate(pickupListBean.collectedAt));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPickupListBeans == null ? 0 : mPickupListBeans.size();
    }

    /**
     * Looks up all views once per inflated row, so binding only sets text, visibility and the
     * click listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWaybillNum;
        private TextView tvSenderName;
        private TextView tvSenderContact;
        private LinearLayout llItemContainer;
        private LinearLayout mLlWaybillNum;
        private TextView tvPickupTime;
        private LinearLayout mLlPickTimeContainer;

        MyViewHolder(View view) {
            super(view);
            tvWaybillNum = view.findViewById(R.id.tv_pick_up_waybill_num);
            tvSenderName = view.findViewById(R.id.tv_pick_up_sender_name);
            tvSenderContact = view.findViewById(R.id.tv_pick_up_sender_contact);
            llItemContainer = view.findViewById(R.id.ll_pick_item);
            mLlWaybillNum = view.findViewById(R.id.ll_pickup_waybill_num);
            tvPickupTime = view.findViewById(R.id.tv_pick_up_time);
            mLlPickTimeContainer = view.findViewById(R.id.ll_pick_time_container);
        }
    }

    /**
     * Receives the tapped entry and the adapter's fixed status string, so the caller can act
     * differently for each status.
     */
    public interface OnPickupItemClickListener {
        void onPickupItemClick(ReturnReceiveBean.ListBean returnReceiveBean, String pickupStatus);
    }
}
