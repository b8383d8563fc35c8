/*
 * Lists return records with courier company, creation time, quantity and package number, and opens
 * ReturnDetailListActivity when a row is tapped. The row's values go to that screen as four string
 * extras through KiliUtils.startAct, so the detail screen receives what this row displays. The
 * list from the constructor is kept and read on every bind.
 */
package com.elrotia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.activity.ReturnDetailListActivity;
import com.elrotia.agent.bean.IntentParam;
import com.elrotia.agent.bean.ReturnRecordList;
import com.elrotia.agent.util.KiliUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ReturnRecordListAdapter extends RecyclerView.Adapter {
    private List<ReturnRecordList> datas;
    private DelClickListener delClickListener;

    public void setDelClickListener(DelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    public ReturnRecordListAdapter(List<ReturnRecordList> datas) {
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final ReturnRecordList record = datas.get(position);
        // The labels use a full-width colon (：) and are built in code rather than from string
        // resources.
        viewHolder.tvcompany.setText("Courier company："+record.getCourierCompany());
        // getCreatedTime() is converted to text by concatenation before KiliUtils.getDate formats
        // it with the "-" argument.
        viewHolder.tvtime.setText(KiliUtils.getDate(record.getCreatedTime()+"","-"));
        viewHolder.tvnum.setText("Quantity："+record.getCourierNumber());
        viewHolder.tvPackageNum.setText(record.getPackageNo());
        // The listener is set on the whole row view, so a tap anywhere in the row opens the detail
        // screen.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    Context context = v.getContext();
                    // The extras are keyed id, company, num and time, and id carries the package
                    // number. Each value is concatenated with "", so a null reference arrives as
                    // the text "null".
                    KiliUtils.startAct(context,ReturnDetailListActivity.class,
                            new IntentParam("id", record.getPackageNo() + ""),
                            new IntentParam("company", record.getCourierCompany() + ""),
                            new IntentParam("num", record.getCourierNumber() + ""),
                            new IntentParam("time", record.getCreatedTime() + ""));

                } catch (Exception e) {
                    // Any exception thrown while starting the screen is printed and swallowed, so
                    // the tap is still tracked below.
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvcompany;
        private final TextView tvtime;
        private final TextView tvnum;
        private final TextView tvPackageNum;

        public MyViewHolder(View view) {
            super(view);
            tvcompany = view.findViewById(R.id.tv_company);
            tvtime = view.findViewById(R.id.tv_time);
            tvnum = view.findViewById(R.id.tv_num);
            tvPackageNum = view.findViewById(R.id.tv_packageNo);
        }
    }

    public interface DelClickListener {
        void deltheData(String packageNo);
    }
}
