/*
 * Backs an ExpandableListView of automatic settlement records. Each group is one record showing
 * its date, formatted total amount and currency label, and each child is one detail line of that
 * record showing order number, type and commission amount. flashData swaps in a new list and
 * triggers a redraw. Both view methods reuse a convertView and store its holder as the view tag,
 * so the holder type must match the layout inflated for that level.
 */
package com.elrotia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.settlement.AutoSettlementRecordBean;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewAdapter  extends BaseExpandableListAdapter{

    private Context context;

    /**
     * Replaced wholesale by the constructor and by flashData without copying, so the caller's list
     * is read on every call.
     */
    private List<AutoSettlementRecordBean> mDataList = new ArrayList<>();

    private LayoutInflater mInflater;

    private ExpandableListView expandableListView;

    public ExpandableListViewAdapter(ExpandableListView expandableListView, List<AutoSettlementRecordBean> dataSet) {
        this.context = context;
        // The inflater is built from the application instance rather than from the passed list
        // view.
        mInflater = LayoutInflater.from(MyApplication.getInstance());
        mDataList = dataSet;
        this.expandableListView = expandableListView;
    }

    public void flashData(List<AutoSettlementRecordBean> dataSet){
        mDataList = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of that record's details list.
        return mDataList.get(groupPosition).getDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataList.get(groupPosition).getDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        HolderFatherView holder;

        // On first use, a row inflates the group layout and caches its views in a holder set as
        // the tag. Later calls with a recycled view read the holder back instead of looking the
        // views up again.
        if (convertView == null) {
            holder = new HolderFatherView();
            convertView = mInflater.inflate(R.layout.item_settlement_date_layout, parent,false);
            holder.tvSettlementDate = convertView.findViewById(R.id.tv_settlement_date);
            holder.tvSettlementTotal = convertView.findViewById(R.id.tv_settlement_total);
            holder.llTypeContainer = convertView.findViewById(R.id.ll_type_container);
            holder.tvAmountCurrency = convertView.findViewById(R.id.tv_amount_currency);
            holder.tvDetails = convertView.findViewById(R.id.tv_settlement_detail);
            convertView.setTag(holder);
        } else {
            holder = (HolderFatherView) convertView.getTag();
        }

        holder.tvSettlementDate.setText(mDataList.get(groupPosition).getDate());
        // The amount is turned into a string by concatenation before formatting. The label wraps
        // the sign from AreaUtils as "Amount(" + sign + ")".
        holder.tvSettlementTotal.setText(KiliUtils.formatPrice("" + mDataList.get(groupPosition).getAmount()));
        holder.tvAmountCurrency.setText("Amount("+AreaUtils.getCurrencySign()+")");
        // The type container shows only while the group is expanded, and is hidden with GONE
        // otherwise so it takes no space.
        if (isExpanded){
            holder.llTypeContainer.setVisibility(View.VISIBLE);
        }else {
            holder.llTypeContainer.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChildView holder;

        // Same holder-as-tag reuse as the group view, but with the child layout.
        if (convertView == null) {
            holder = new HolderChildView();

            convertView = mInflater.inflate(R.layout.item_settlement_records_layout, parent, false);
            holder.tvSettlementOrder = convertView.findViewById(R.id.tv_settlement_order);
            holder.tvSettlementType = convertView.findViewById(R.id.tv_settlement_type);
            holder.tvSettlementAmount = convertView.findViewById(R.id.tv_settlement_amount);
            convertView.setTag(holder);
        } else {
            holder = (HolderChildView) convertView.getTag();

        }
        // Details are read fresh for the group on each call. If that list is null, a recycled view
        // keeps whatever text it last had.
        List<AutoSettlementRecordBean.DetailsBean> details = mDataList.get(groupPosition).getDetails();
        if (details !=null){
            holder.tvSettlementOrder.setText(details.get(childPosition).getOrder_sn());
            holder.tvSettlementType.setText(details.get(childPosition).getType());
            holder.tvSettlementAmount.setText(KiliUtils.formatPrice(details.get(childPosition).getCommission_amount()));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false reports every detail row as not selectable.
        return false;
    }


    /**
     * 二级目录内部类
     */
    private class HolderChildView {
        TextView tvSettlementOrder;
        TextView tvSettlementType;
        TextView tvSettlementAmount;
    }

    /**
     * 一级目录内部类
     */
    private class HolderFatherView {
        TextView tvSettlementDate;
        TextView tvSettlementTotal;

        LinearLayout llTypeContainer;
        TextView tvAmountCurrency;
        TextView tvDetails;
    }




}
