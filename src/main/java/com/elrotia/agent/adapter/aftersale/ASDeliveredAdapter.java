/*
 * Lists delivered after-sale parcels, grouped under month headers. A row uses the title layout
 * when it is first or when the year-month of its createdAt differs from the row before it;
 * otherwise it uses the normal layout. Each row shows courier, date, parcel number and waybill
 * number, and tapping either the arrow or the whole row opens the delivered-detail screen for that
 * parcel. refreshData swaps in a new list and rebinds every row.
 */
package com.elrotia.agent.adapter.aftersale;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.activity.aftersale.ASDeliveredDetailActivity;
import com.elrotia.agent.bean.as.ASDeliveredBean;
import com.elrotia.agent.util.KiliUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ASDeliveredAdapter extends RecyclerView.Adapter {
    /**
     * These two ints are the view type ids returned by getItemViewType and checked in
     * onCreateViewHolder.
     */
    private int Type_nomal = 1;
    private int Type_title = 2;
    private Context context;
    private List<ASDeliveredBean.ListBean> mPickupListBeans;

    public ASDeliveredAdapter(Context context, List<ASDeliveredBean.ListBean> mPickupListBeans) {
        this.mPickupListBeans = mPickupListBeans;
        this.context = context;
    }

    public void refreshData(List<ASDeliveredBean.ListBean> mPickupListBeans) {
        this.mPickupListBeans = mPickupListBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The title layout must hold every id the normal holder looks up, since the title holder
        // extends the normal one.
        if (viewType == Type_title) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_delivered_titlel, parent, false);
            return new ViewHolderAttachTitle(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_delivered_normal, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always gets a header; a null list also returns the title type, though
        // getItemCount then reports no rows to ask about.
        if (position == 0 || mPickupListBeans == null) {
            return Type_title;
        } else {
            if (isShowTitle(position)) {
                return Type_title;
            } else {
                return Type_nomal;
            }
        }
    }

    /**
     * Needs position of at least 1, which getItemViewType guarantees. When two neighbouring rows
     * fall in the same month, getDateYM gives equal strings and no header is shown; a change of
     * month starts a new header.
     */
    private boolean isShowTitle(int position) {
        ASDeliveredBean.ListBean beanPre = mPickupListBeans.get(position - 1);
        ASDeliveredBean.ListBean bean = mPickupListBeans.get(position);
        if (!KiliUtils.getDateYM(beanPre.getCreatedAt()).equals(KiliUtils.getDateYM(bean.getCreatedAt()))) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This cast works for both row types because ViewHolderAttachTitle extends ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ASDeliveredBean.ListBean pickupListBean = mPickupListBeans.get(position);
        // A null entry leaves the reused holder showing whatever it showed before.
        if (pickupListBean == null) {
            return;
        }
        // An empty or null courier name is written as blank text so a recycled row never keeps an
        // earlier courier.
        if (TextUtils.isEmpty(pickupListBean.getThirdExpress())) {
            viewHolder.tvCourrierCompany.setText("");
        } else {
            viewHolder.tvCourrierCompany.setText(pickupListBean.getThirdExpress());
        }
        viewHolder.tvDate.setText(KiliUtils.getDateYMD(pickupListBean.getCreatedAt()));
        viewHolder.tvPackageNumber.setText(pickupListBean.getBigParcelNo());
        viewHolder.tvWaybillNumber.setText(pickupListBean.getThirdTrackingNo());
        viewHolder.ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                jumpPage(pickupListBean.getBigParcelNo());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                jumpPage(pickupListBean.getBigParcelNo());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The type is worked out again with the same rule used at creation, so a title row here is
        // always backed by a ViewHolderAttachTitle and the cast holds.
        if (getItemViewType(position) == Type_title) {
            ((ViewHolderAttachTitle) holder).tvTitleTime.setText(KiliUtils.getDateYM(pickupListBean.getCreatedAt()));
        }
    }

    /**
     * The parcel number is handed to ASDeliveredDetailActivity as the "packageNo" extra.
     */
    private void jumpPage(String packageNo) {
        Intent intent = new Intent();
        intent.putExtra("packageNo", packageNo);
        intent.setClass(context, ASDeliveredDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mPickupListBeans == null ? 0 : mPickupListBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPackageNumber;
        private TextView tvDate;
        private TextView tvWaybillNumber;
        private TextView tvCourrierCompany;
        private ImageView ivGo;
        private RelativeLayout rlContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPackageNumber = itemView.findViewById(R.id.tvPackageNumber);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvWaybillNumber = itemView.findViewById(R.id.tvWaybillNumber);
            tvCourrierCompany = itemView.findViewById(R.id.tvCourrierCompany);
            ivGo = itemView.findViewById(R.id.ivGo);
            rlContainer = itemView.findViewById(R.id.rlContainer);
        }
    }

    /**
     * Adds only the month header text on top of all the normal-row views.
     */
    public class ViewHolderAttachTitle extends ViewHolder {
        private TextView tvTitleTime;

        public ViewHolderAttachTitle(@NonNull View itemView) {
            super(itemView);
            tvTitleTime = itemView.findViewById(R.id.tvTitleTime);
        }
    }
}
