/*
 * Shows pending return pickups in a RecyclerView, grouped under month headings. getItemViewType
 * compares the string KiliUtils.getDateYM makes from each entry's createdAt with the previous
 * entry's and picks a title row wherever it changes. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the sender, reference and date fields, plus the heading text
 * on title rows. Tapping a row opens ReceiveDetailActivity with the entry's order numbers and
 * fixed status and count extras. Every callback reads the one list reference given to the
 * constructor or refreshData.
 */
package com.elrotia.agent.adapter.aftersale;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.activity.ReceiveDetailActivity;
import com.elrotia.agent.bean.ReturnReceiveBean;
import com.elrotia.agent.util.KiliUtils;

import java.util.List;

public class ASPendingAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. A heading appears wherever the month string changes between
     * neighbours, so entries of one month must sit together or that month gets more than one
     * heading.
     */
    private List<ReturnReceiveBean.ListBean> mPickupListBeans;

    private Context context;

    /**
     * View-type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder check; a title row is a normal row plus a heading.
     */
    private int Type_nomal = 1;
    private int Type_title = 2;


    public ASPendingAdapter(Context context, List<ReturnReceiveBean.ListBean> dataList) {
        this.mPickupListBeans = dataList;
        this.context = context;
    }

    /**
     * Stores the caller's list reference rather than a copy and rebinds every row, so headings are
     * worked out again for the new order.
     */
    public void refreshData(List<ReturnReceiveBean.ListBean> dataList) {
        mPickupListBeans = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // ViewHolderAttachTitle extends ViewHolder, so onBindViewHolder can cast either kind of
        // holder to ViewHolder.
        if (viewType == Type_title) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_pending_titlel, parent, false);
            return new ViewHolderAttachTitle(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_pending_normal, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first row always opens a heading; a null list never reaches here in practice because
        // getItemCount reports 0 for it.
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
        // position is at least 1 here, so position - 1 is in range.
        ReturnReceiveBean.ListBean beanPre = mPickupListBeans.get(position - 1);
        ReturnReceiveBean.ListBean bean = mPickupListBeans.get(position);
        return !KiliUtils.getDateYM(beanPre.getCreatedAt()).equals(KiliUtils.getDateYM(bean.getCreatedAt()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast works for both view types because the title holder inherits every normal
        // field.
        ViewHolder myHolder = (ViewHolder) holder;
        ReturnReceiveBean.ListBean pickupListBean = mPickupListBeans.get(position);
        if (pickupListBean != null) {
            myHolder.tvSenderNameValue.setText(pickupListBean.getSenderInfo().getName());
            myHolder.tvSenderContactValue.setText(pickupListBean.getSenderInfo().getMobile());
            myHolder.tvReferenceValue.setText(pickupListBean.getMerchantOrderNo());
            myHolder.tvReturnValue.setText(KiliUtils.getDateYMD(pickupListBean.getCreatedAt()));
            // The listener is set again on each bind and captures this entry, so a recycled holder
            // opens the entry it now shows.
            myHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Status "10" and a receive count of "1" are fixed here, whereas the received
                    // list sends the entry's own count.
                    intent.putExtra("pickup_status", "10");
                    intent.putExtra("merchant_num", pickupListBean.getMerchantOrderNo());
                    intent.putExtra("biz_order_num", pickupListBean.getShipmentNo());
                    // Uses the first goods entry's description, so a tapped entry needs at least
                    // one goods item.
                    intent.putExtra("product_des", pickupListBean.getGoodsInfo().get(0).getDescription());
                    intent.putExtra("receive_num", "1");
                    intent.setClass(context, ReceiveDetailActivity.class);
                    context.startActivity(intent);
                }
            });

            // The recomputed view type matches the one chosen in onCreateViewHolder, which is why
            // the cast to ViewHolderAttachTitle holds.
            if (getItemViewType(position) == Type_title) {
                ViewHolderAttachTitle holderAttachTitle = (ViewHolderAttachTitle) holder;
                holderAttachTitle.tvTitleTime.setText(KiliUtils.getDateYM(pickupListBean.getCreatedAt()));
            }
        }
    }

    private void jump() {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is typed or bound.
        return mPickupListBeans == null ? 0 : mPickupListBeans.size();
    }


    /**
     * Row fields shared by both layouts; each layout must define these ids or the setText calls in
     * onBindViewHolder fail.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSenderNameValue;
        private TextView tvSenderContactValue;
        private TextView tvReferenceValue;
        private RelativeLayout rlContainer;
        private TextView tvReturnValue;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvReferenceValue = itemView.findViewById(R.id.tvReferenceValue);
            tvSenderNameValue = itemView.findViewById(R.id.tvSenderNameValue);
            tvSenderContactValue = itemView.findViewById(R.id.tvSenderContactValue);
            tvReturnValue = itemView.findViewById(R.id.tvReturnValue);


            rlContainer = itemView.findViewById(R.id.rlContainer);
        }
    }


    /**
     * Adds the month heading view, which only the title layout has.
     */
    public class ViewHolderAttachTitle extends ViewHolder {

        private TextView tvTitleTime;

        public ViewHolderAttachTitle(@NonNull View itemView) {
            super(itemView);
            tvTitleTime = itemView.findViewById(R.id.tvTitleTime);
        }

    }
}
