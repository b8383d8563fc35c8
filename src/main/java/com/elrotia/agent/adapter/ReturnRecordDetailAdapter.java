/*
 * Shows the orders of one return record as read-only rows, each with an order number and a type
 * label. The list passed to the constructor is kept and read on every bind, and the rows have no
 * click handling.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.ReturnRecordDetail;

import java.util.List;

public class ReturnRecordDetailAdapter extends RecyclerView.Adapter {
    private List<ReturnRecordDetail> datas;
    private ReturnRecordDetailAdapter.DelClickListener delClickListener;

    public void setDelClickListener(ReturnRecordDetailAdapter.DelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    public ReturnRecordDetailAdapter(List<ReturnRecordDetail> datas) {
        this.datas = datas;
    }

    @Override
    public ReturnRecordDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_detail, parent, false);
        return new ReturnRecordDetailAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReturnRecordDetailAdapter.MyViewHolder viewHolder = (ReturnRecordDetailAdapter.MyViewHolder) holder;
        final ReturnRecordDetail record = datas.get(position);
        viewHolder.tvno.setText(record.getOrderNo());
        // getOrderType() equal to 1 gives "Aftersale"; any other value, such as 0 or 3, gives
        // "Unclaimed", the same mapping ReturnOrderListAdapter uses.
        if (record.getOrderType() == 1) {
            viewHolder.tvtype.setText("Aftersale");
        } else {
            viewHolder.tvtype.setText("Unclaimed");
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reads from it.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvno;
        private final TextView tvtype;

        /**
         * Looks up the two text views once per inflated row so they can be reused across binds.
         */
        public MyViewHolder(View view) {
            super(view);
            tvno = view.findViewById(R.id.tv_no);
            tvtype = view.findViewById(R.id.tv_type);
        }
    }

    public interface DelClickListener {
        void deltheData(String type);
    }
}
