/*
 * Shows the shop's auto-settlement discount records in an expandable list that is paged by pulling
 * up at the bottom. On start it first posts to the wallet-info endpoint. If the wallet is not
 * initialized, a notice dialog is shown and its OK button closes the screen. Otherwise page 1 of
 * the records is requested. Each records response appends to the shared list
 * mAutoSettlementRecordBeans and hands that list to the adapter; a page-1 response also clears the
 * list first and sets the rules text. mCurrentPage is shared by the load-more listener and the
 * request callbacks, which move it up and down.
 */
package com.elrotia.agent.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ExpandableListViewAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.settlement.AutoSettlementRecordBean;
import com.elrotia.agent.bean.settlement.WalletInfoBean;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class AutoSettlementRecordActivity extends BaseActivity {

    private XRecyclerView mXRecyclerView;
    private ExpandableListView mExpandableListView;
    /**
     * Backing list for the expandable list: cleared only when a page-1 response arrives, appended
     * to by every successful page, then passed to the adapter's flashData.
     */
    private List<AutoSettlementRecordBean> mAutoSettlementRecordBeans = new ArrayList<>();
    /**
     * Page number sent as the "page" parameter; starts at 1, is raised before each load-more
     * request and lowered again if that request errors.
     */
    private int mCurrentPage = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ExpandableListViewAdapter mListViewAdapter;
    private TextView mTvRules;

    @Override
    protected int getContentView() {
        return R.layout.activity_auto_settlement_record;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.details_auto_settlement, true, true);
        RelativeLayout relativeLayout = findViewById(R.id.rl_top_bar_title);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        mXRecyclerView = findViewById(R.id.rv_settlement_record);
        mExpandableListView = findViewById(R.id.expand_list_view);
        mSmartRefreshLayout = findViewById(R.id.refresh_Layout);
        mTvRules = findViewById(R.id.tv_rules);
        initRecyclerView();
        // The adapter is built with the same list that getSettlementData later fills; after each
        // change flashData is called with it again.
        mListViewAdapter = new ExpandableListViewAdapter(mExpandableListView, mAutoSettlementRecordBeans);
        mExpandableListView.setAdapter(mListViewAdapter);
        // 去除展开分组旁边的箭头
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click to ExpandableListView's default handling, so
                // tapping a group still expands or collapses it.
                return false;
            }
        });

        // 底部上拉加载
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        // Pull-down refresh is off, so nothing here resets mCurrentPage to 1; only load-more moves
        // it, and a failed load-more moves it back.
        mSmartRefreshLayout.setEnableRefresh(false);
        // The classic footer shows the loading and no-more-data states driven by finishLoadMore
        // and finishLoadMoreWithNoMoreData below.
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request so getSettlementData reads the new number;
                // onError lowers it again.
                mCurrentPage++;
                getSettlementData();
            }
        });
    }

    private void initRecyclerView() {
    }

    @Override
    protected void initData() {
        super.initData();
        // Records are requested only from inside the wallet check's success path, never directly
        // here.
        checkWalletInfo();
    }

    private void checkWalletInfo() {
        // The progress dialog opened in onBefore is cancelled in both onError and onResponse, so
        // it does not stay up whichever way the call ends.
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/wallet_info"), new CommonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProcessDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
                LogUtils.e(e.toString());
                ToastUtil.toast(getString(R.string.text_server_down));
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                cancelProcessingDialog();
                if (response.isOk) {
                    // An OK response with empty data does nothing more: no dialog, no records
                    // request, and the list stays empty.
                    if (!TextUtils.isEmpty(response.data)) {
                        WalletInfoBean walletInfoBean = JSONObject.parseObject(response.data, WalletInfoBean.class);
                        // An uninitialized wallet ends the flow here; the only button finishes the
                        // activity, so no record page is ever fetched.
                        if (!walletInfoBean.isInitialized()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AutoSettlementRecordActivity.this);
                            builder.setTitle("Notice")
                                    .setMessage("Please register your e-wallet through Elrotia Application with following instructions:\n" +
                                            "1) Open Elrotia APP\n" +
                                            "2) Click Account and you will see wallet fuction\n" +
                                            "3) Click \"Enter your wallet\" and proceed to register and set your password for the wallet. \n" +
                                            "Reminder: the mobile number you use to register the wallet shall be identical to the mobile number you registered in KiliStar Application.")
                                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            getSettlementData();
                        }
                    }
                } else {
                    ToastUtil.toast(response.message);
                }
            }
        });
    }

    private void getSettlementData() {
        Map<String, String> param = new HashMap<>(10);
        // Concatenating with an empty string turns the int into its decimal text, e.g. page 3 is
        // sent as "3".
        param.put("page", "" + mCurrentPage);
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/discount_records"), param, new CommonCallback() {
            @Override
            public void onResponse(HttpResponseResult response, int id) {
                String data = response.data;
                // Load-more is finished before any parsing, so the footer stops spinning even when
                // data is empty or parsing throws.
                mSmartRefreshLayout.finishLoadMore();
                if (KiliUtils.isNotEmpty(data)) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String dataList = jsonObject.getString("list");
                        String hasMore = jsonObject.getString("has_more");
                        String rules = jsonObject.getString("rules");
                        List<AutoSettlementRecordBean> records = JSONObject.parseArray(dataList, AutoSettlementRecordBean.class);
                        // Page 1 replaces the list and sets the rules; later pages keep the rules
                        // and only append. For example, 10 records on page 1 then 10 on page 2
                        // leave 20 items.
                        if (mCurrentPage == 1) {
                            mAutoSettlementRecordBeans.clear();
                            mTvRules.setText(rules);
                        }
                        // When parseArray yields null, the list is left as it is and the adapter
                        // is not refreshed.
                        if (records != null) {
                            mAutoSettlementRecordBeans.addAll(records);
                            mListViewAdapter.flashData(mAutoSettlementRecordBeans);
                        }
                        // has_more is compared as text: only "0" stops load-more, and any other
                        // value, including a missing key (null), leaves it enabled.
                        if ("0".equals(hasMore)) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            mSmartRefreshLayout.closeHeaderOrFooter();
                        }
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again by the next load-more.
                mSmartRefreshLayout.finishLoadMore();
                // Undoing the increment made in onLoadMore means the next pull asks for the same
                // page number again.
                mCurrentPage--;
                ToastUtil.toast(getString(R.string.text_server_down));
            }
        });
    }
}
