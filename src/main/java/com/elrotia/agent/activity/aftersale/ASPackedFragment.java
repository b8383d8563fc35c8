/*
 * Shows the after-sale parcels that are already packed, loaded ten per page from the packed
 * endpoint, and lets the user unpack or dispatch the single row the adapter reports as chosen.
 * mCurrentPage and mPickupList are shared by the first load, pull-to-refresh, load-more and event
 * paths: page 1 replaces the list and later pages append to it. The adapter gets this fragment as
 * its OpeCallback, and callBack recolours the two buttons. A successful unpack posts a status
 * event, and this fragment reloads when that event's third flag character is '1'.
 */
package com.elrotia.agent.activity.aftersale;

import android.content.Intent;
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
import com.elrotia.agent.adapter.aftersale.ASPackedAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.as.ASPackedBean;
import com.elrotia.agent.callback.OpeCallback;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ASPackedFragment extends BaseFragment implements OpeCallback {

    @BindView(R.id.rv_received)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.btnUnPack)
    Button        btnUnPack;
    @BindView(R.id.btnDelivery)
    Button        btnDelivery;
    private ASPackedAdapter mAdapter;

    /**
     * 1-based number of the page last requested. Load-more raises it before the request, and the
     * failure paths lower it again.
     */
    private int mCurrentPage = 1;

    /**
     * The adapter is built over this same list, so clearing or appending here changes what it
     * shows. getCheckedPackage also indexes into it with the adapter's chosen position.
     */
    private List<ASPackedBean.ListBean> mPickupList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_aftersale_packed;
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
        // All request values are sent as strings. The network id comes from SpUtil under the key
        // agent_id.
        map.put("pageNum", "" + mCurrentPage);
        map.put("pageSize", "10");
        //获取代理站id
        map.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));

        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/afterSale/packed"), JSONObject.toJSONString(map), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more asks for the same page again next time.
                if (mCurrentPage > 1) mCurrentPage--;
                // Both indicators are stopped because either refresh or load-more may have started
                // the request. Exceptions here are only logged.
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
                        // On page 1 the old rows are dropped before parsing. callBack(false) greys
                        // the buttons because any earlier choice pointed into the old list.
                        if (mCurrentPage == 1) {
                            mPickupList.clear();
                            mAdapter.notifyDataSetChanged();
                            callBack(false);
                        }
                        ASPackedBean bean = JSONObject.parseObject(result.data, ASPackedBean.class);
                        if (bean != null) {
                            List<ASPackedBean.ListBean> data = bean.getData();
                            // A missing or empty page turns on the footer's no-more text.
                            // mCurrentPage keeps its raised value here: asking for page 4 and
                            // getting nothing leaves it at 4. On page 1 the list stays empty.
                            if (data == null || data.size() == 0) {
                                mXRecyclerView.setNoMore(true);
                                return;
                            }
                            mPickupList.addAll(data);
                            mAdapter.refreshData(mPickupList);
                        }

                    } else {
                        ToastUtil.toast(result.message);
                        // A rejected response rolls the page back like a network error. For
                        // example, page 3 rejected goes back to 2, so the next load-more asks for
                        // page 3 again.
                        if (mCurrentPage > 1) mCurrentPage--;
                    }
                } catch (Exception e) {
                    // A parse or view exception rolls the page back the same way.
                    if (mCurrentPage > 1) mCurrentPage--;
                    LogUtils.e(e.toString());
                }

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangeEvent(AfterSaleStatusTypeEvent event) {
        // refreshPage is read one character at a time, and index 2 is this fragment's flag. For
        // the "0110" posted by submitUnpack, charAt(2) is '1', so this list reloads.
        if (event != null && '1' == event.refreshPage.charAt(2)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reload starts three seconds later on a new thread. It resets to page
                        // 1, calls clearStatus on the adapter and requests again.
                        Thread.sleep(3000);
                        mCurrentPage = 1;
                        mAdapter.clearStatus();
                        getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void showCheckDialog() {
        // The dialog shows the unpack prompt with cancel and OK labels. OK dismisses it and
        // submits; cancel does nothing.
        final PubBlueDialog pubBlueDialog = PubBlueDialog.newInstance(getResources().getString(R.string.text_as_unpack)
                , getResources().getString(R.string.text_cancel)
                , getResources().getString(R.string.text_ok));
        pubBlueDialog.setOnConfirmListener(new PubBlueDialog.OnConfirmListener() {
            @Override
            public void onConfirmClicked() {
                pubBlueDialog.dismiss();
                submitUnpack();
            }

            @Override
            public void onCancelClicked() {
            }
        });
        pubBlueDialog.show(getFragmentManager(), ASReceivedFragment.class.getSimpleName());
    }

    private void submitUnpack() {
        initLoadingDialog(getString(R.string.text_process));
        JSONObject object = new JSONObject();
        // shipmentNos holds at most one big parcel number, and it is an empty list when no row is
        // chosen.
        object.put("shipmentNos", getCheckedPackage());
        object.put("networkId", SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id"));
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/afterSale/unpack"), JSONObject.toJSONString(object), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                        // With "0110", charAt(0) is '0', so ASPendingFragment ignores it.
                        // charAt(2) is '1', so this fragment reloads after its delay.
                        EventBus.getDefault().post(new AfterSaleStatusTypeEvent("0110", 0));
                    } else {
                        ToastUtil.toast(result.message);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }


    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ASPackedAdapter(getActivity(), mPickupList, this);
        mXRecyclerView.setAdapter(mAdapter);

        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLoadingMoreProgressStyle(17);

        mXRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and calls clearStatus on the adapter before
                // reloading, because the old choice indexes rows about to be replaced.
                mCurrentPage = 1;
                mAdapter.clearStatus();
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and the response handlers lower it again
                // if the load fails.
                mCurrentPage++;
                getData();
            }
        });

    }

    /**
     * Returns the big parcel number of the adapter's chosen row. The list is empty when nothing is
     * loaded, nothing is chosen (-1) or the chosen position is not below the list size.
     */
    private ArrayList<String> getCheckedPackage() {
        ArrayList<String> result = new ArrayList<>();
        if (mAdapter != null) {
            int pos = mAdapter.getChoicePos();
            if (mPickupList != null && pos >= 0 && mPickupList.size() > pos) {
                result.add(mPickupList.get(pos).getBigParcelNo());
            }
        }
        return result;
    }

    /**
     * Both buttons arrive here, and the view id picks the action.
     */
    @OnClick({R.id.btnUnPack, R.id.btnDelivery})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnDelivery:
                Intent intent = new Intent();
                // The chosen parcel number list goes to ASDispatchActivity under "packageNums". It
                // is empty when nothing is chosen.
                intent.putStringArrayListExtra("packageNums", getCheckedPackage());
                intent.setClass(getActivity(), ASDispatchActivity.class);
                startActivity(intent);
                break;
            case R.id.btnUnPack:
                showCheckDialog();
                break;
        }
    }

    /**
     * true gives blue styling and false gives grey. Only colours and backgrounds change; clicks
     * still reach click either way.
     */
    @Override
    public void callBack(boolean isCheck) {
        if (isCheck) {
            btnUnPack.setTextColor(getResources().getColor(R.color.color_2198f3));
            btnDelivery.setBackground(getResources().getDrawable(R.drawable.shape_bg_corner_blue_5));
            btnUnPack.setBackground(getResources().getDrawable(R.drawable.shape_blue_line_button));
        } else {
            btnUnPack.setTextColor(getResources().getColor(R.color.color_df));
            btnDelivery.setBackground(getResources().getDrawable(R.drawable.shape_bg_corner_gray_5));
            btnUnPack.setBackground(getResources().getDrawable(R.drawable.shape_white_line_button));
        }
    }
}
