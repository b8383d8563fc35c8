/*
 * Shows the after-sale shipments received at the agent's network as a paged list, and lets the
 * user mark the checked ones as packed. initData loads page 1, and XRecyclerView's load-more
 * listener bumps mCurrentPage and calls getData again; each response fills mPickupList, which is
 * the same list the adapter was built with. The pack button gathers the checked shipment numbers,
 * confirms them in a dialog and posts them to the server. On success an AfterSaleStatusTypeEvent
 * is broadcast, and this fragment's own subscriber reloads page 1 when that event asks for it.
 */
package com.elrotia.agent.activity.aftersale;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.aftersale.ASReceivedAdapter;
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
import com.elrotia.agent.view.dialogs.PubBlueDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ASReceivedFragment extends BaseFragment {
    @BindView(R.id.rv_received)
    XRecyclerView mXRecyclerView;
    /**
     * 1-based page index. It is raised before a load-more request and lowered again on any
     * failure, so the next attempt asks for the same page.
     */
    private int mCurrentPage = 1;
    private ASReceivedAdapter mAdapter;
    /**
     * Shared with the adapter, which is constructed with this very list. It is cleared when page 1
     * succeeds and appended to for later pages.
     */
    private List<ReturnReceiveBean.ListBean> mPickupList = new ArrayList<ReturnReceiveBean.ListBean>();
    @BindView(R.id.btnPack)
    Button btnPack;

    @Override
    protected int getContentView() {
        return R.layout.fragment_aftersale_received;
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Single entry point for loading; the refresh, load-more and status-event paths all set
     * mCurrentPage first and then call this.
     */
    private void getData(){
        getPickupListData();
    }

    private void getPickupListData(){
        HashMap<String, String> param = new HashMap<>();
        // With pageSize fixed at 10, page 3 asks for items 21 to 30.
        param.put("pageNum", mCurrentPage + "");
        param.put("pageSize", "10");
        // The network id is the agent id read from shared preferences under the key agent_id.
        param.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/afterSale/received"), JSONObject.toJSONString(param), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more asks for the same page again next time.
                if (mCurrentPage > 1) mCurrentPage--;
                try {
                    cancelLoadingDialog();
                    // Both footer and header states are closed, because this request may have been
                    // started by the first load, a refresh or a load-more.
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                } catch (Exception e1) {
                    LogUtils.e(e1.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                try {
                    cancelLoadingDialog();
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                    if (result.isOk) {
                        // Page 1 clears the list before parsing, so a reload replaces the rows
                        // rather than appending to them. If that page then comes back empty, the
                        // list stays empty.
                        if (mCurrentPage == 1) {
                            mPickupList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        ReturnReceiveBean returnReceiveBean = JSONObject.parseObject(result.data, ReturnReceiveBean.class);
                        if (returnReceiveBean != null) {
                            List<ReturnReceiveBean.ListBean> tempList = returnReceiveBean.getData();
                            // An empty or missing page turns off further load-more. mCurrentPage
                            // is not lowered here, so it stays on the empty page.
                            if (tempList == null || tempList.size() == 0) {
                                mXRecyclerView.setNoMore(true);
                                return;
                            }
                            mPickupList.addAll(tempList);
                            // The adapter is handed the same accumulated list, not just the new
                            // page.
                            mAdapter.refreshData(mPickupList);
                        }
                    } else {
                        ToastUtil.toast(result.message);
                        // A server-side failure is handled like a network error for paging.
                        if (mCurrentPage > 1) mCurrentPage--;
                    }
                } catch (Exception e) {
                    // A parse or UI exception during handling also rolls the page back.
                    if (mCurrentPage > 1) mCurrentPage--;
                    LogUtils.e(e.toString());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangeEvent(AfterSaleStatusTypeEvent event) {
        if(event!=null){
            String refreshPage = event.refreshPage;
            // Requires refreshPage to have at least two characters. For example, "0110", posted by
            // submitPack, has '1' at index 1, so this tab reloads from page 1.
            if('1'==refreshPage.charAt(1)){//当前1时刷新，为2时不刷新
                mCurrentPage = 1;
                getData();
            }

        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ASReceivedAdapter(getActivity(), mPickupList);
        mXRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh is off, so page 1 is reloaded only by initData and the status event;
        // onRefresh below runs only if that setting is turned back on.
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
                // The page is raised before the request; the callbacks in getPickupListData undo
                // this if the request fails.
                mCurrentPage++;
                getData();
            }
        });
    }


    @OnClick({R.id.btnPack})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnPack:
                checkPack();
                break;
        }
    }
    /**
     * Collects the shipment numbers of the checked rows in list order. If nothing is checked, it
     * returns silently and no dialog appears.
     */
    private void checkPack() {
        List<String> tempList = new ArrayList<>();
        if (mPickupList != null) {
            boolean isSelectedAny = false;
            for (int i = 0; i < mPickupList.size(); i++) {
                if (mPickupList.get(i).isChecked()) {
                    tempList.add(mPickupList.get(i).getShipmentNo());
                    isSelectedAny = true;
                }
            }
            if (!isSelectedAny) {
                return;
            }
            showCheckDialog(tempList);
        }
    }


    private void showCheckDialog(List<String> tempList) {
        // The confirmation text is the prompt string followed by the selected numbers joined with
        // commas.
        final PubBlueDialog pubBlueDialog = PubBlueDialog.newInstance(getResources().getString(R.string.text_double_confirm_num) + " " + getStrFromList(tempList), getResources().getString(R.string.text_no), getResources().getString(R.string.text_yes));
        pubBlueDialog.setOnConfirmListener(new PubBlueDialog.OnConfirmListener() {
            @Override
            public void onConfirmClicked() {
                pubBlueDialog.dismiss();
                // The dialog is closed before the request starts, and the list captured at
                // selection time is what gets submitted.
                submitPack(tempList);
            }

            @Override
            public void onCancelClicked() {

            }
        });
        pubBlueDialog.show(getFragmentManager(), ASReceivedFragment.class.getSimpleName());
    }

    /**
     * Adds a comma after each entry and then drops the last character, so ["A1","B2"] becomes
     * "A1,B2". The list must be non-empty, which checkPack guarantees.
     */
    private String getStrFromList(List<String> tempList) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < tempList.size(); i++) {
            buffer.append(tempList.get(i) + ",");
        }
        return buffer.substring(0, buffer.length() - 1);
    }


    private void submitPack(final List<String> tempList) {
        initLoadingDialog(getString(R.string.text_process));
        JSONObject js = new JSONObject();
        // The body holds the completion flag, the list of shipment numbers and the same network id
        // used for listing.
        js.put("packCompleted", true);
        js.put("shipmentNos", tempList);
        js.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/packages"), js.toJSONString(), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    cancelLoadingDialog();
                } catch (Exception e1) {
                    LogUtils.e(e1.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                try {
                    cancelLoadingDialog();
                    if (result.isOk) {
                        // Posting "0110" makes this fragment's own subscriber reload page 1, so
                        // the packed shipments drop out of the received list.
                        EventBus.getDefault().post(new AfterSaleStatusTypeEvent("0110",0));
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }

}
