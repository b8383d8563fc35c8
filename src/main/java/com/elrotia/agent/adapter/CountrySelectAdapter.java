/*
 * Shows selectable countries or areas in a RecyclerView, ticking the one equal to the
 * application-wide current area config. A tapped entry goes to a listener set by the caller. The
 * adapter does not change the global selection itself, so the listener decides what a click means.
 * Each click is also reported to the Sensors Data analytics helper.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.AreaConfig;
import com.elrotia.agent.util.MyApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CountrySelectAdapter extends RecyclerView.Adapter {
    private ArrayList<AreaConfig> datas;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public CountrySelectAdapter(ArrayList<AreaConfig> datas) {
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        AreaConfig areaConfig = datas.get(position);
        // The tick is decided by equals against the shared MyApplication.mAreaConfig, so a row
        // shows as selected only when that static value matches. Every other row sets INVISIBLE
        // explicitly, because a recycled holder may still show a tick from an earlier bind.
        if (areaConfig != null && areaConfig.equals(MyApplication.mAreaConfig)) {
            mHolder.ivCountrySelected.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivCountrySelected.setVisibility(View.INVISIBLE);
        }
        mHolder.tvCountryName.setText(areaConfig.name);
        mHolder.llCountryContaier.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the tapped row's tick is set here. Other rows keep their current state
                // until they are rebound.
                mHolder.ivCountrySelected.setVisibility(View.VISIBLE);
                if (null != onItemClickListener){
                    onItemClickListener.onItemClick(areaConfig);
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
        private final TextView tvCountryName;
        private final ImageView ivCountrySelected;
        private final LinearLayout llCountryContaier;

        public MyViewHolder(View view) {
            super(view);
            tvCountryName = view.findViewById(R.id.tv_country_name);
            ivCountrySelected = view.findViewById(R.id.iv_country_selected);
            llCountryContaier = view.findViewById(R.id.ll_select_country_container);
        }
    }

    /**
     * Callback receiving the AreaConfig of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(AreaConfig config);
    }
}
