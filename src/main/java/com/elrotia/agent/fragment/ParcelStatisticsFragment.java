/*
 * Loads one month's parcel statistics for the agent's network and shows them as four total
 * counters above a list of detail rows. getParcelStatistics sends the stored agent id and the
 * month from setDate to the report endpoint. Its callback fills the counters and appends the
 * detail rows to mStatisticsLists, which the adapter displays. setDate should run before initData
 * so the month parameter is present. curPage decides whether a response replaces the list or is
 * added to it.
 */
package com.elrotia.agent.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ParcelStatisticsAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.settlement.ParcelStatisticsBean;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ParcelStatisticsFragment extends BaseFragment {

    @BindView(R.id.xrv_parcel_statistics)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_parcel_statistics_return)
    TextView tvReturn;
    @BindView(R.id.tv_parcel_statistics_total_signed)
    TextView tvTotalSigned;
    @BindView(R.id.tv_parcel_statistics_arrived)
    TextView tvArrived;
    @BindView(R.id.tv_parcel_statistics_pending_collect)
    TextView tvPendingCollect;

    /**
     * Backing list handed to the adapter by reference; the response handler changes it in place
     * and then notifies the adapter, so it must not be reassigned.
     */
    List<ParcelStatisticsBean.DetailsBean> mStatisticsLists = new ArrayList<>();

    private ParcelStatisticsAdapter mAdapter;
    /**
     * Month sent as the "month" query parameter; only set through setDate.
     */
    private String date;
    /**
     * Page counter starting at 1; onLoadMore increments it, and while it is 1 a non-empty response
     * clears the list before adding rows.
     */
    private int curPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_parcel_statistics;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    @Override
    protected void initData() {
        getParcelStatistics();
    }

    private void getParcelStatistics() {
        HashMap<String, String> map = new HashMap<>();
        // Agent id from shared preferences; when none is stored, the default passed is the literal
        // string "agent_id".
        map.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));
        map.put("month", date);
        ApiManager.mGet(CommonCode.getDmsApiUrl("/v1/report/parcelStatistics"), map, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.toString());
                ToastUtil.toast(e.toString());
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                try {
                    // Ends the footer's loading state before parsing, so the spinner stops even
                    // when the body is null or parsing throws.
                    finishLoadMore();
                    ParcelStatisticsBean bean = JSONObject.parseObject(result.data, ParcelStatisticsBean.class);
                    if (bean == null) return;
                    ParcelStatisticsBean.TotalBean total = bean.getTotal();
                    if (total != null) {
                        // Concatenating with "" turns each count into a string for display.
                        tvArrived.setText("" + total.getArriveQty());
                        tvPendingCollect.setText("" + total.getInTransitQty());
                        tvReturn.setText("" + total.getReturnQty());
                        tvTotalSigned.setText("" + total.getSignQty());
                    }
                    List<ParcelStatisticsBean.DetailsBean> details = bean.getDetails();
                    // A missing or empty details list counts as the end of the data: the footer
                    // switches to its no-more text and the current rows stay.
                    if (details != null && details.size() > 0) {
                        if (curPage == 1) {
                            mStatisticsLists.clear();
                        }
                        mStatisticsLists.addAll(details);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        xRecyclerView.setNoMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps loadMoreComplete so an exception from the list view is printed and swallowed rather
     * than breaking the response handler.
     */
    private void finishLoadMore() {
        try {
            xRecyclerView.loadMoreComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up a vertical list with divider lines; pull-to-refresh and load-more are both switched
     * off, and the footer texts come from string resources.
     */
    private void initRecycleView() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ParcelStatisticsAdapter(mStatisticsLists);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advances the page and reissues the same request; the response then appends rows
                // because curPage is above 1.
                curPage++;
                getParcelStatistics();
            }
        });
    }

    /**
     * Only stores the month for the next request; it does not reload by itself.
     */
    public void setDate(String date) {
        this.date = date;
    }

}
