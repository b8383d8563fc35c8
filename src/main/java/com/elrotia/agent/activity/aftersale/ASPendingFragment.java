/*
 * Lists collected parcels from the collectParcel page endpoint filtered by status "10", ten per
 * page, with load-more appending to mPickupList. Pull-to-refresh is off, so page 1 is reloaded
 * only by the first load or by an AfterSaleStatusTypeEvent whose first flag character is '1'.
 * Failed loads lower mCurrentPage so the same page is asked for again.
 */
package com.elrotia.agent.activity.aftersale;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.aftersale.ASPendingAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.ReturnReceiveBean;
import com.elrotia.agent.event.AfterSaleStatusTypeEvent;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ASPendingFragment extends BaseFragment {

    @BindView(R.id.rv_pending)
    XRecyclerView mXRecyclerView;
    private ASPendingAdapter mAdapter;

    /**
     * 1-based page last requested. Load-more raises it, and failures lower it.
     */
    private int mCurrentPage = 1;

    /**
     * The adapter is built over this same list, so changes here are what it shows.
     */
    private List<ReturnReceiveBean.ListBean> mPickupList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_aftersale_pengding;
    }

   @Override
   protected boolean registerEventBus() {
       return true;
   }


    @Override
    protected void initView() {
        initRecycleView();
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        getPickupListData();
    }

    private void getPickupListData() {
        Map<String, String> map = new HashMap<>();
        // The status filter is fixed at "10". Page size and network id are built the same way as
        // in ASPackedFragment.
        map.put("status", "10");
        map.put("pageNum", "" + mCurrentPage);
        map.put("pageSize", "10");
        map.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));

        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/collectParcel/page"), JSONObject.toJSONString(map), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more asks for the same page again next time.
                if (mCurrentPage > 1) mCurrentPage--;
                try {
                    cancelLoadingDialog();
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                } catch (Exception e_out) {
                    LogUtils.e(e_out.toString());
                }

            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                try {
                    cancelLoadingDialog();
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                    if (result.isOk) {
                        // Page 1 replaces the list rather than appending to it.
                        if (mCurrentPage == 1) {
                            mPickupList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        ReturnReceiveBean bean = JSONObject.parseObject(result.data, ReturnReceiveBean.class);
                        if (bean != null) {
                            List<ReturnReceiveBean.ListBean> data = bean.getData();
                            // An empty or missing page shows the no-more footer, and the raised
                            // page number is kept.
                            if (data == null || data.size() == 0) {
                                mXRecyclerView.setNoMore(true);
                                return;
                            }
                            mPickupList.addAll(data);
                            mAdapter.refreshData(mPickupList);
                        }

                    } else {
                        ToastUtil.toast(result.message);
                        // A rejected response rolls back the page, for example 3 back to 2, so the
                        // next load-more retries page 3.
                        if (mCurrentPage > 1) mCurrentPage--;
                    }
                } catch (Exception e) {
                    if (mCurrentPage > 1) mCurrentPage--;
                    LogUtils.e(e.toString());
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangeEvent(AfterSaleStatusTypeEvent event) {
        // Index 0 is this fragment's flag, so the "0110" posted after an unpack leaves it alone.
        // The reload runs at once, and there is no selection to clear.
        if (event != null && '1' == event.refreshPage.charAt(0)) {
            mCurrentPage = 1;
            getData();
        }
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ASPendingAdapter(getActivity(), mPickupList);
        mXRecyclerView.setAdapter(mAdapter);

        // The pull gesture is off, so the onRefresh below is not reached by pulling.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingMoreProgressStyle(17);

        mXRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                mCurrentPage++;
                getData();
            }
        });

    }

}
