/*
 * Lists received return pickups grouped under month headings and lets the user tick entries that
 * are not yet packed. View types come from comparing each entry's createdAt month string with the
 * previous entry's, as in the pending list. onBindViewHolder fills the row, ties the checkbox to
 * the bean's checked flag, and shows a delivered icon in place of the checkbox for packed entries.
 * The checked flags live on the beans in the shared list, so the caller reads the user's selection
 * from that list. Tapping a row opens ReceiveDetailActivity with the entry's order numbers and
 * receive count.
 */
package com.elrotia.agent.adapter.aftersale;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.activity.ReceiveDetailActivity;
import com.elrotia.agent.bean.ReturnReceiveBean;
import com.elrotia.agent.util.KiliUtils;

import java.util.List;

public class ASReceivedAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller; checkbox changes are written back into these beans.
     */
    private List<ReturnReceiveBean.ListBean> mPickupListBeans;

    private Context context;
    /**
     * View-type codes; a title row is a normal row with an added month heading.
     */
    private int Type_nomal = 1;
    private int Type_title = 2;

    public ASReceivedAdapter(Context context, List<ReturnReceiveBean.ListBean> dataList) {
        this.mPickupListBeans = dataList;
        this.context = context;
    }

    /**
     * Swaps in the caller's list and rebinds all rows; ticks survive only if the new list holds
     * the same bean objects, because the checked flag lives on each bean.
     */
    public void refreshData(List<ReturnReceiveBean.ListBean> dataList) {
        mPickupListBeans = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // ViewHolderAttachTitle extends ViewHolder, so both holders share the row fields bound
        // below.
        if (viewType == Type_title) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_received_titlel, parent, false);
            return new ViewHolderAttachTitle(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_received_normal, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first row always opens a heading; a null list is not bound because getItemCount
        // returns 0 for it.
        if (position == 0 || mPickupListBeans == null) {
            return Type_title;
        } else if (isShowTitle(position)) {
            return Type_title;
        } else {
            return Type_nomal;
        }
    }

    /**
     * 判断是显示月和年的标志
     **/
    private boolean isShowTitle(int position) {
        // position is at least 1 here, so the previous entry exists.
        ReturnReceiveBean.ListBean beanPre = mPickupListBeans.get(position - 1);
        ReturnReceiveBean.ListBean bean = mPickupListBeans.get(position);
        return !KiliUtils.getDateYM(beanPre.getCreatedAt()).equals(KiliUtils.getDateYM(bean.getCreatedAt()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Valid for both view types because the title holder subclasses ViewHolder.
        ViewHolder myHolder = (ViewHolder) holder;
        ReturnReceiveBean.ListBean pickupListBean = mPickupListBeans.get(position);
        if (pickupListBean != null) {
            myHolder.tvSenderName.setText(pickupListBean.getSenderInfo().getName());
            myHolder.tvWayNo.setText(pickupListBean.getShipmentNo());
            myHolder.tvSenderContact.setText(pickupListBean.getSenderInfo().getMobile());
            myHolder.tvPickupTime.setText(KiliUtils.getDateYMD(pickupListBean.getCreatedAt()));
            myHolder.tvReference.setText(pickupListBean.getMerchantOrderNo());

            // Removing the old listener first matters: otherwise setChecked on a recycled checkbox
            // would fire the previous row's listener and copy this state into the bean that row
            // showed before.
            myHolder.cbChoice.setOnCheckedChangeListener(null);
            myHolder.cbChoice.setChecked(pickupListBean.isChecked());
            // Each toggle by the user is written straight into this row's bean.
            myHolder.cbChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    pickupListBean.setChecked(isChecked);
                }
            });

            // Both branches set visibility because a recycled holder keeps its previous state;
            // INVISIBLE keeps the checkbox's space so packed rows line up with unpacked ones.
            if (pickupListBean.isPacked()) {
                myHolder.ivDelivered.setVisibility(View.VISIBLE);
                myHolder.cbChoice.setVisibility(View.INVISIBLE);
            } else {
                myHolder.ivDelivered.setVisibility(View.GONE);
                myHolder.cbChoice.setVisibility(View.VISIBLE);
            }

            myHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Status "99" and the entry's own receiveNum are sent, where the pending list
                    // sends "10" and "1".
                    intent.putExtra("pickup_status", "99");
                    intent.putExtra("merchant_num", pickupListBean.getMerchantOrderNo());
                    intent.putExtra("biz_order_num", pickupListBean.getShipmentNo());
                    // Needs at least one goods item on the tapped entry.
                    intent.putExtra("product_des", pickupListBean.getGoodsInfo().get(0).getDescription());
                    intent.putExtra("receive_num", pickupListBean.receiveNum);
                    intent.setClass(context, ReceiveDetailActivity.class);
                    context.startActivity(intent);
                }
            });

            // Only title rows were built with ViewHolderAttachTitle, so the cast holds here.
            if (getItemViewType(position) == Type_title) {
                ViewHolderAttachTitle holderAttachTitle = (ViewHolderAttachTitle) holder;
                holderAttachTitle.tvTitleTime.setText(KiliUtils.getDateYM(pickupListBean.getCreatedAt()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mPickupListBeans == null ? 0 : mPickupListBeans.size();
    }


    /**
     * Fields for both layouts; every id must exist in each layout, because onBindViewHolder uses
     * them unchecked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbChoice;
        private TextView tvWayNo;
        private TextView tvSenderName;
        private TextView tvSenderContact;
        private TextView tvPickupTime;
        private TextView tvReference;
        private RelativeLayout rlContainer;
        private ImageView ivDelivered;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWayNo = itemView.findViewById(R.id.tvWayNo);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            tvSenderContact = itemView.findViewById(R.id.tvSenderContact);
            cbChoice = itemView.findViewById(R.id.cbChoice);
            rlContainer = itemView.findViewById(R.id.rlContainer);
            tvPickupTime = itemView.findViewById(R.id.tvPickupTime);
            ivDelivered = itemView.findViewById(R.id.ivDelivered);
            tvReference = itemView.findViewById(R.id.tvReference);
        }
    }

    /**
     * Adds the heading view, which only the title layout defines.
     */
    public class ViewHolderAttachTitle extends ViewHolder {

        private TextView tvTitleTime;

        public ViewHolderAttachTitle(@NonNull View itemView) {
            super(itemView);
            tvTitleTime = itemView.findViewById(R.id.tvTitleTime);
        }

    }
}
