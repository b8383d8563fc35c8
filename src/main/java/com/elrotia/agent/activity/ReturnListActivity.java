/*
 * Shows a list of return records fetched from the server in an XRecyclerView. initView sets the
 * title and the submit button, builds the list, then calls getDataList. The asynchronous response
 * appends the parsed records to mRecords, the list given to mAdapter, and notifies the adapter.
 * mRecords is the state that the request callback and the view share.
 */
package com.elrotia.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ReturnRecordListAdapter;
import com.elrotia.agent.bean.DmsResult;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.ReturnRecordList;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 逆向退货list
 */

public class ReturnListActivity extends BaseActivity {

    private XRecyclerView xRecyclerView;
    /**
     * Backing list handed to the adapter in initRecycleView; change it only together with a notify
     * call on mAdapter so the rows on screen stay in step.
     */
    private ArrayList<ReturnRecordList> mRecords = new ArrayList<>();
    private ReturnRecordListAdapter mAdapter;
    private Dialog mDialog;
    private Button btn_submit;

    private String[] tabs = {"Aftern return", "Timeout return"};

    @Override
    protected int getContentView() {
        return R.layout.activity_return_list;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_return);
        xRecyclerView = findViewById(R.id.iv_list);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                submitOrder();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // initRecycleView must run before getDataList, because the response callback uses
        // mAdapter, which is created there.
        initRecycleView();
        getDataList();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_10_line));
        xRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new ReturnRecordListAdapter(mRecords);
        xRecyclerView.setAdapter(mAdapter);
        // Pull-refresh and load-more are both turned off, so rows arrive only through getDataList
        // and never through paging.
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

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getDataList() {
        String url = CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer");
        Map<String, String> params = new HashMap<>(10);
        try {
            // The data field carries an empty JSON object serialized as "{}"; any exception while
            // building it returns before anything is posted.
            JSONObject data = new JSONObject();
            params.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // re_method selects the operation at the shared request_transfer endpoint.
        params.put("re_method", "select_handle_return");
        ApiManager.mPost(url, params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; mRecords and the rows on screen stay as they were and
                // the user sees nothing.
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                // The response's data string is itself parsed as a DmsResult, whose own data
                // string holds the JSON array of records; that array is read only when result is
                // true.
                DmsResult dmsResult = JSON.parseObject(response.data, DmsResult.class);
                if (dmsResult.result) {
                    List<ReturnRecordList> recordLists = JSON.parseArray(dmsResult.data, ReturnRecordList.class);
                    // A null or empty array leaves the list untouched. Records are appended rather
                    // than replaced, so another call to getDataList adds to the rows already
                    // there.
                    if (recordLists != null && recordLists.size() > 0) {
                        mRecords.addAll(recordLists);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void submitOrder() {
    }
}
