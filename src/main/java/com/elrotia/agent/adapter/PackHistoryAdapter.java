/*
 * Renders a pack history list that mixes three row kinds: a main entry, a child entry and a blank
 * spacer. Each bean's type field picks both the view type and the layout. getItemViewType maps the
 * type to one of three constants, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back by the same constant. Main and child rows show the same
 * two fields, a description and a formatted time, and differ only in layout.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.patch.PackHistoryBean;
import com.elrotia.agent.util.KiliUtils;

import java.util.List;

public class PackHistoryAdapter extends RecyclerView.Adapter {


    private List<PackHistoryBean> mRecordsBeanList;
    /**
     * These values are matched against PackHistoryBean.getType() and are also returned as
     * RecyclerView view types, so the bean values and the view types must stay equal.
     */
    public static final int ITEM_TYPE_BIG = 11;
    public static final int ITEM_TYPE_CHILD = 12;
    public static final int ITEM_TYPE_BLANK = 13;

    public PackHistoryAdapter(List<PackHistoryBean> recordsBeans) {
        mRecordsBeanList = recordsBeans;
    }

    /**
     * Swaps in a new list and redraws every row; the adapter keeps the caller's list itself, not a
     * copy.
     */
    public void refreshData(List<PackHistoryBean> mRecordsBeans) {
        this.mRecordsBeanList = mRecordsBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Any type other than ITEM_TYPE_BIG or ITEM_TYPE_CHILD, for example 0, falls through to ITEM_TYPE_BLANK.
        if (mRecordsBeanList.get(position).getType() == ITEM_TYPE_BIG) {
            return ITEM_TYPE_BIG;
        } else if (mRecordsBeanList.get(position).getType() == ITEM_TYPE_CHILD) {
            return ITEM_TYPE_CHILD;
        } else {
            return ITEM_TYPE_BLANK;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Any viewType other than the two named ones gets the empty layout, matching the fallback
        // in getItemViewType.
        if (viewType == ITEM_TYPE_BIG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_history_big, parent, false);
            holder = new BigViewHolder(view);
        } else if (viewType == ITEM_TYPE_CHILD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_history_sub, parent, false);
            holder = new SubViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_history_empty, parent, false);
            holder = new EmptyHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's own view type, which came from getItemViewType for this position, so
        // each cast below matches the holder class made in onCreateViewHolder.
        int viewType = holder.getItemViewType();

        PackHistoryBean record = mRecordsBeanList.get(position);

        if (record != null) {
            if (viewType == ITEM_TYPE_BIG) {
                BigViewHolder viewHolder = (BigViewHolder) holder;
                // The describe text goes into the field named packageNum, and the time is
                // formatted by KiliUtils.getDate with "-" as its separator argument.
                viewHolder.packageNum.setText(record.getDescribe());
                viewHolder.time.setText(KiliUtils.getDate(record.getTime(), "-"));
            } else if (viewType == ITEM_TYPE_CHILD) {
                SubViewHolder viewHolder = (SubViewHolder) holder;
                viewHolder.packageNum.setText(record.getDescribe());
                viewHolder.time.setText(KiliUtils.getDate(record.getTime(), "-"));
            } else {
                // Spacer rows have no views to fill.
                EmptyHolder viewHolder = (EmptyHolder) holder;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mRecordsBeanList == null ? 0 : mRecordsBeanList.size();
    }

    class BigViewHolder extends RecyclerView.ViewHolder {
        private TextView packageNum;
        private TextView time;

        public BigViewHolder(@NonNull View view) {
            super(view);
            packageNum = view.findViewById(R.id.tv_pack_history_big);
            time = view.findViewById(R.id.tv_pack_time_big);
        }
    }

    class SubViewHolder extends RecyclerView.ViewHolder {
        private TextView packageNum;
        private TextView time;

        public SubViewHolder(@NonNull View view) {
            super(view);
            packageNum = view.findViewById(R.id.tv_pack_history_sub);
            time = view.findViewById(R.id.tv_pack_time_sub);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View view) {
            super(view);
        }
    }
}
