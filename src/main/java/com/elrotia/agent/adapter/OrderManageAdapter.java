/*
 * Shows the agent's orders in a RecyclerView, one item_order_manage row per OrderList, and opens
 * OrderDetailActivity with the order id when a row is tapped. Each bind fills the currency labels,
 * amount, time, item count, order number, income, state and buyer name. It then lays out up to
 * four product thumbnails, plus a dot marker when there are more than four. Thumbnail and dot
 * visibility are set on both branches of every bind, so a recycled row never keeps another order's
 * layout. The list is read by reference; a null list gives zero rows.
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
import com.elrotia.agent.activity.OrderDetailActivity;
import com.elrotia.agent.bean.IntentParam;
import com.elrotia.agent.bean.OrderList;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.KiliUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderManageAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the caller and read on every bind and count; changes need a notify call on this
     * adapter to show.
     */
    private List<OrderList> mOrderLists;

    public OrderManageAdapter(List<OrderList> mOrderLists) {
        this.mOrderLists = mOrderLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manage, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        OrderList orderList = mOrderLists.get(position);

        // A new listener is created on every bind, capturing this order, so a recycled row opens
        // the order it shows now.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The order id is passed under the key "id" through an IntentParam.
                KiliUtils.startAct(v.getContext(), OrderDetailActivity.class, new IntentParam("id",orderList.id));

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both labels are rebuilt on every bind from the current bracketed currency sign; the
        // income label goes into the tv_item_order_manage_phone view.
        myViewHolder.tvItemOrderManagePhone.setText("Income " + AreaUtils.getCurrencySignWithBrackets());
        myViewHolder.tvItemOrderManageAmountTip.setText("Order amount " + AreaUtils.getCurrencySignWithBrackets());
        // Amounts and other fields are shown as raw strings, with no formatting added.
        myViewHolder.tvItemOrderManageAmount.setText(orderList.goods_amount);
        myViewHolder.tvItemOrderManageArriveDay.setText(orderList.order_time);
        // goods_count with " item" appended, so 2 shows as "2 item".
        myViewHolder.tvItemOrderManageGoodsCount.setText( orderList.goods_count+" item");
        myViewHolder.tvItemOrderManageOrderSn.setText( orderList.order_sn);
        myViewHolder.tvItemOrderManageIncome.setText(orderList.commission_amount);
        myViewHolder.tvItemOrderManageOrderStatus.setText(orderList.order_state);
        // Concatenation shows a null buyer name as "Buyer name: null".
        myViewHolder.tvbuyername.setText("Buyer name: " + orderList.buyer_name);

        // The thumbnail block runs only when there is at least one image. With a null or empty
        // array, the dot and slots 2 to 4 are hidden and slot 1 is emptied, since a recycled row
        // may still show another order's images.
        if (orderList.images != null && orderList.images.length > 0) {
            // The dot marks images beyond the four slots: 5 images show the dot and the first
            // four, while 4 images hide it.
            if (orderList.images.length > 4) {
                myViewHolder.tvItemOrderManageDot.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.tvItemOrderManageDot.setVisibility(View.GONE);
            }
            //设置图片
            Picasso.get().load(orderList.images[0]).into(myViewHolder.ivItemOrderManageImg1);
            // In this branch slot 1 is always loaded, since length is at least 1, and never
            // hidden. Slots 2 to 4 follow one rule: slot n is shown and loaded only when length is
            // greater than n minus 1, else set GONE. With 3 images, slots 2 and 3 show and slot 4
            // is GONE.
            if (orderList.images.length > 1) {
                myViewHolder.ivItemOrderManageImg2.setVisibility(View.VISIBLE);
                Picasso.get().load(orderList.images[1]).into(myViewHolder.ivItemOrderManageImg2);
            } else {
                myViewHolder.ivItemOrderManageImg2.setVisibility(View.GONE);
            }
            // Third slot needs at least 3 images.
            if (orderList.images.length > 2) {
                myViewHolder.ivItemOrderManageImg3.setVisibility(View.VISIBLE);
                Picasso.get().load(orderList.images[2]).into(myViewHolder.ivItemOrderManageImg3);

            } else {
                myViewHolder.ivItemOrderManageImg3.setVisibility(View.GONE);
            }
            // Fourth slot needs at least 4 images; any extra images are only signalled by the dot.
            if (orderList.images.length > 3) {
                myViewHolder.ivItemOrderManageImg4.setVisibility(View.VISIBLE);
                Picasso.get().load(orderList.images[3]).into(myViewHolder.ivItemOrderManageImg4);
            } else {
                myViewHolder.ivItemOrderManageImg4.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.tvItemOrderManageDot.setVisibility(View.GONE);
            // The pending request is cancelled first, so a late load from an earlier bind cannot
            // fill the slot after it is cleared.
            Picasso.get().cancelRequest(myViewHolder.ivItemOrderManageImg1);
            myViewHolder.ivItemOrderManageImg1.setImageDrawable(null);
            myViewHolder.ivItemOrderManageImg2.setVisibility(View.GONE);
            myViewHolder.ivItemOrderManageImg3.setVisibility(View.GONE);
            myViewHolder.ivItemOrderManageImg4.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return null == mOrderLists ? 0 : mOrderLists.size();
    }

    /**
     * Looks up every row view by id once per created holder; binding only sets text, visibility
     * and images.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItemOrderManageOther;
        private TextView tvItemOrderManageAmount;
        private TextView tvItemOrderManageIncome;
        private TextView tvItemOrderManageArriveDay;
        private TextView tvItemOrderManageGoodsCount;
        private TextView tvItemOrderManageDot;
        private TextView tvItemOrderManageOrderStatus;
        private TextView tvItemOrderManageOrderSn;
        private ImageView ivItemOrderManageImg1;
        private ImageView ivItemOrderManageImg2;
        private ImageView ivItemOrderManageImg3;
        private ImageView ivItemOrderManageImg4;
        private TextView tvbuyername;
        TextView tvItemOrderManagePhone;
        TextView tvItemOrderManageAmountTip;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llItemOrderManageOther = itemView.findViewById(R.id.ll_item_order_manage_other);
            tvItemOrderManageAmount = itemView.findViewById(R.id.tv_item_order_manage_amount);
            tvItemOrderManageIncome = itemView.findViewById(R.id.tv_item_order_manage_income);
            tvItemOrderManageArriveDay = itemView.findViewById(R.id.tv_item_order_manage_arrive_day);
            tvItemOrderManageGoodsCount = itemView.findViewById(R.id.tv_item_order_manage_goods_count);
            tvItemOrderManageDot = itemView.findViewById(R.id.tv_item_order_manage_dot);
            tvItemOrderManageOrderStatus = itemView.findViewById(R.id.tv_item_order_manage_order_status);
            tvItemOrderManageOrderSn = itemView.findViewById(R.id.tv_item_order_manage_order_sn);
            ivItemOrderManageImg1 = itemView.findViewById(R.id.iv_item_order_manage_img_1);
            ivItemOrderManageImg2 = itemView.findViewById(R.id.iv_item_order_manage_img_2);
            ivItemOrderManageImg3 = itemView.findViewById(R.id.iv_item_order_manage_img_3);
            ivItemOrderManageImg4 = itemView.findViewById(R.id.iv_item_order_manage_img_4);
            tvbuyername = itemView.findViewById(R.id.tv_buyername);
            tvItemOrderManagePhone = itemView.findViewById(R.id.tv_item_order_manage_phone);
            tvItemOrderManageAmountTip = itemView.findViewById(R.id.tv_item_order_manage_amount_tip);
        }
    }
}
