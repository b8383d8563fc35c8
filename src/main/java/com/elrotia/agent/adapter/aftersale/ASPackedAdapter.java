/*
 * Lists packed after-sale big parcels under month headers, using the same rule as the delivered
 * list: a header starts at row 0 and wherever the year-month of createdAt changes. Each row lists
 * its small parcels and has a checkbox for a selection of at most one row, tracked by
 * selectedPosition. Checking or unchecking reports to opeCallback whether anything is selected,
 * then rebinds all rows so only the chosen row stays checked. Dispatched rows show a status icon
 * in place of the checkbox. Callers read the choice with getChoicePos and reset it with
 * clearStatus.
 */
package com.elrotia.agent.adapter.aftersale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.as.ASPackedBean;
import com.elrotia.agent.callback.OpeCallback;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.view.as.ASSmallPackedItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ASPackedAdapter extends RecyclerView.Adapter {
    private int Type_nomal = 1;
    private int Type_title = 2;
    private Context context;
    private OpeCallback opeCallback;
    private List<ASPackedBean.ListBean> mPickupListBeans;
    /**
     * Holds the index of the one checked row, or -1 when none is checked.
     */
    private int selectedPosition = -1;


    public ASPackedAdapter(Context context, List<ASPackedBean.ListBean> mPickupListBeans, OpeCallback opeCallback) {
        this.mPickupListBeans = mPickupListBeans;
        this.context = context;
        this.opeCallback = opeCallback;
    }

    public void refreshData(List<ASPackedBean.ListBean> mPickupListBeans) {
        this.mPickupListBeans = mPickupListBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == Type_title) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_packed_titlel, parent, false);
            return new ViewHolderAttachTitle(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_as_packed_normal, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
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

    private boolean isShowTitle(int position) {
        ASPackedBean.ListBean beanPre = mPickupListBeans.get(position - 1);
        ASPackedBean.ListBean bean = mPickupListBeans.get(position);
        if (!KiliUtils.getDateYM(beanPre.getCreatedAt()).equals(KiliUtils.getDateYM(bean.getCreatedAt()))) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The title holder extends ViewHolder, so this cast holds for both row types.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ASPackedBean.ListBean bean = mPickupListBeans.get(position);
        // A null entry leaves the reused holder unchanged, including its small-parcel list.
        if (bean == null) {
            return;
        }
        viewHolder.tvbigParcelNo.setText(bean.getBigParcelNo());
        viewHolder.tvBigParcelTime.setText(KiliUtils.getDateYMD(bean.getCreatedAt()));
        // The listener is removed before setChecked so that restoring the state of a recycled row
        // does not fire the previous binding's listener and overwrite selectedPosition.
        viewHolder.cbChoice.setOnCheckedChangeListener(null);
        // With selectedPosition 3, row 3 binds as checked and every other row as unchecked.
        if(selectedPosition==position){
            viewHolder.cbChoice.setChecked(true);
        }else{
            viewHolder.cbChoice.setChecked(false);
        }

        viewHolder.cbChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking row 5 while row 2 is selected sets selectedPosition to 5; the rebind
                // below then unchecks row 2 with its listener detached. Unchecking the current row
                // sets -1.
                if (isChecked) {
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }
                // The callback gets true when a row is selected after this change and false when
                // none is.
                if (opeCallback != null && selectedPosition != -1) {
                    opeCallback.callBack(true);
                } else if (opeCallback != null) {
                    opeCallback.callBack(false);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Clearing first stops a recycled row from piling up small-parcel views from earlier
        // bindings.
        viewHolder.llPackedList.removeAllViews();
        if (bean.getShipments() != null && bean.getShipments().size() > 0) {
            for (int i = 0; i < bean.getShipments().size(); i++) {
                View view = getSmallPackedView(bean.getShipments().get(i));
                viewHolder.llPackedList.addView(view);
            }
        }
        // An invisible checkbox still keeps its space in the layout, while the GONE status icon
        // frees its space.
        if (bean.isDispatched()) {
            viewHolder.ivStatus.setVisibility(View.VISIBLE);
            viewHolder.cbChoice.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivStatus.setVisibility(View.GONE);
            viewHolder.cbChoice.setVisibility(View.VISIBLE);
        }

        // Same rule as at creation, so a title row here is always a ViewHolderAttachTitle.
        if (getItemViewType(position) == Type_title) {
            ((ViewHolderAttachTitle) holder).tvTitleTime.setText(KiliUtils.getDateYM(bean.getCreatedAt()));
        }
    }

    /**
     * Only resets the index; checkboxes already on screen keep their look until the next rebind.
     */
    public void clearStatus(){
        selectedPosition = -1;
    }
    /**
     * Returns an index into the current list, or -1 when no row is selected.
     */
    public int getChoicePos(){
        return selectedPosition;
    }
    /**
     * A fresh ASSmallPackedItem is built for each small parcel on every bind.
     */
    private View getSmallPackedView(ASPackedBean.SmallPackBean bean) {
        ASSmallPackedItem view = new ASSmallPackedItem(context);
        view.setParams(bean);
        return view;
    }

    @Override
    public int getItemCount() {
        return mPickupListBeans == null ? 0 : mPickupListBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvbigParcelNo;
        private TextView tvBigParcelTime;
        private CheckBox cbChoice;
        private LinearLayout llPackedList;
        private ImageView ivStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvbigParcelNo = itemView.findViewById(R.id.tvbigParcelNo);
            tvBigParcelTime = itemView.findViewById(R.id.tvBigParcelTime);
            llPackedList = itemView.findViewById(R.id.llPackedList);
            cbChoice = itemView.findViewById(R.id.cbChoice);
            ivStatus = itemView.findViewById(R.id.ivStatus);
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
