/*
 * Shows pack-dispatch records as rows with alternating backgrounds and a checkbox that appears
 * only for received items, and keeps each record's checked flag in step with that box.
 * onBindViewHolder fills a reused holder from the record at its position and rewires its
 * listeners. Ticks made on the box or by tapping the row are written back into the bean.
 * getCheckedItems then reads those flags from the same list to collect the selection. A registered
 * OnPackItemCheckedChangedListener is told the position only when the box itself is clicked.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.PackDispatchBean;
import com.elrotia.agent.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PackDispatchAdapter extends RecyclerView.Adapter {


    /**
     * The list is held by reference, so flags written during binding land in the caller's beans
     * and getCheckedItems sees them; it must be non-null before getCheckedItems is called.
     */
    private List<PackDispatchBean> datas;
    /**
     * Optional; when it is null, box clicks still toggle the bean but nobody is notified.
     */
    private OnPackItemCheckedChangedListener mPackItemCheckedChangedListener;

    public PackDispatchAdapter(List<PackDispatchBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_dispatch, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder mHolder = (MyViewHolder) holder;

        final PackDispatchBean record = datas.get(position);


        // Even positions get the grey shade and odd ones white, e.g. position 0 is grey, 1 white,
        // 2 grey, giving striped rows.
        if (position % 2 == 0) {
            mHolder.llContainer.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.color_EFEFEF));
        } else {
            mHolder.llContainer.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.color_white));
        }

        mHolder.tvOrderNum.setText(record.getReferenceNo());

        // Only returnType 1 reads as "Aftersale"; every other value, including 0, reads as
        // "Unclaimed".
        if (record.getReturnType() == 1) {
            mHolder.tvReturnType.setText("Aftersale");
        } else {
            mHolder.tvReturnType.setText("Unclaimed");
        }

        mHolder.tvPackageNum.setText(record.getPackageNo());


        // Status 1 means received and is the only state that shows the checkbox. Any other status
        // shows "Packed" and makes the box INVISIBLE, so it still takes its space and keeps the
        // columns aligned.
        if (record.getStatus() == 1) {
            mHolder.tvPackStatus.setText("Received");
            mHolder.tvPackStatus.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_font_title));
            mHolder.ckOrderNum.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvPackStatus.setText("Packed");
            mHolder.tvPackStatus.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_cyan));
            mHolder.ckOrderNum.setVisibility(View.INVISIBLE);
        }


        // The check state is set from the bean on every bind because holders are reused for other
        // rows. The previous row's listener is dropped first, so setting it leaves that row's bean
        // as it was.
        mHolder.ckOrderNum.setOnCheckedChangeListener(null);
        if (record.isChecked()) {
            mHolder.ckOrderNum.setChecked(true);
        } else {
            mHolder.ckOrderNum.setChecked(false);
        }

        // Passes the position captured when this row was bound. It fires on box taps only, not on
        // the row-tap toggle below.
        mHolder.ckOrderNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPackItemCheckedChangedListener != null) {
                    mPackItemCheckedChangedListener.onPackItemChecked(position);
                }
            }
        });

        // Every check change after the bind, whether from a tap on the box or a row tap, is copied
        // into the bean.
        mHolder.ckOrderNum.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        record.setChecked(isChecked);
                    }
                });

        // Tapping anywhere on the row flips the box, and the change listener above copies the new
        // state into the bean. This also works on Packed rows whose box is invisible;
        // getCheckedItems leaves those out by status.
        mHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHolder.ckOrderNum.isChecked()) {
                    mHolder.ckOrderNum.setChecked(false);
                } else {
                    mHolder.ckOrderNum.setChecked(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the row's views once, at creation, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox ckOrderNum;
        private TextView tvOrderNum;
        private TextView tvReturnType;
        private TextView tvPackageNum;
        private TextView tvPackStatus;
        private LinearLayout llContainer;

        public MyViewHolder(@NonNull View view) {
            super(view);
            ckOrderNum = view.findViewById(R.id.rb_order_num);
            tvOrderNum = view.findViewById(R.id.tv_order_num);
            tvReturnType = view.findViewById(R.id.tv_return_type);
            tvPackageNum = view.findViewById(R.id.tv_package_num);
            tvPackStatus = view.findViewById(R.id.tv_pack_status);
            llContainer = view.findViewById(R.id.ll_item_container);
        }
    }

    /**
     * Pass null to stop notifications.
     */
    public void setPackItemCheckedChangedListener(OnPackItemCheckedChangedListener listener) {
        this.mPackItemCheckedChangedListener = listener;
    }

    /**
     * Receives the adapter position of a row whose checkbox was clicked.
     */
    public interface OnPackItemCheckedChangedListener {
        void onPackItemChecked(int position);
    }

    /**
     * Builds a new list of beans that are both checked and have status 1, in list order. For
     * example, a checked bean with status 2 is left out. Unchecked beans and an empty list give an
     * empty result.
     */
    public ArrayList<PackDispatchBean> getCheckedItems() {
        ArrayList<PackDispatchBean> arrayList = new ArrayList<>();

        for (PackDispatchBean bean : datas
        ) {
            if (bean.isChecked() && bean.getStatus() == 1) {
                arrayList.add(bean);
            }
        }

        return arrayList;
    }

}
