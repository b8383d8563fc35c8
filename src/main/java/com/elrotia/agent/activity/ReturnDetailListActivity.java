/*
 * Shows the detail rows of one return record. The record id, time, courier company and quantity
 * arrive as intent extras and fill the header. getDataList then requests the rows once from the
 * request_transfer endpoint and appends them to the list behind a recycler view whose
 * pull-to-refresh and load-more are turned off.
 */
package com.elrotia.agent.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ReturnRecordDetailAdapter;
import com.elrotia.agent.bean.DmsResult;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.ReturnRecordDetail;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ReturnDetailListActivity extends BaseActivity {

    private XRecyclerView xRecyclerView;
    private ReturnRecordDetailAdapter mAdapter;
    private TextView tv_time;
    private TextView tv_company;
    private TextView tv_num;
    /**
     * Backing list shared with mAdapter; rows are appended to it in place.
     */
    private ArrayList<ReturnRecordDetail> mRecords = new ArrayList<>();
    private String id;
    private String time;
    private String company;
    private String num;
    private String[] tabs = {"Aftern return", "Timeout return"};
    private Button btn_submit;
    private TextView mTvPackageNum;

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_return);
        Intent intent = getIntent();
        // The id extra is shown as the package number and also sent as the handleReturnId of the
        // request.
        id = intent.getStringExtra("id");
        time = intent.getStringExtra("time");
        company = intent.getStringExtra("company");
        num = intent.getStringExtra("num");
        xRecyclerView = findViewById(R.id.iv_list);
        tv_time = findViewById(R.id.tv_time);
        tv_company = findViewById(R.id.tv_company);
        tv_num = findViewById(R.id.tv_num);
        // The time extra goes through KiliUtils.getDate with "-" before display; the other header
        // fields are shown as received.
        tv_time.setText(KiliUtils.getDate(time, "-"));
        tv_company.setText("Courier company： " + company);
        tv_num.setText("Quantity：" + num);
        mTvPackageNum = findViewById(R.id.tv_packageNo);
        mTvPackageNum.setText(id);
        // The recycler view and adapter must exist before the request, since the response writes
        // into mRecords and notifies mAdapter.
        initRecycleView();
        getDataList(id);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ReturnRecordDetailAdapter(mRecords);
        xRecyclerView.setAdapter(mAdapter);

        // With refresh and load-more off, the whole list comes from one request, and the
        // listener's callbacks do nothing.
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

    /**
     * 获取退货明细列表
     *
     * @param id 退货处理单号（请求使用成员变量 id）
     */
    public void getDataList(String id) {
        Map<String, String> params = new HashMap<>(10);
        try {
            // org.json's put declares a checked JSONException, so building the body sits in a try,
            // and on failure no request is sent.
            JSONObject data = new JSONObject();
            data.put("handleReturnId", this.id);
            params.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // re_method names the server operation; data carries the JSON body as a string.
        params.put("re_method", "select_handle_return_detail");

        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), params, new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged, and the list stays empty.
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult originResult, int id) {
                DmsResult result = JSON.parseObject(originResult.data, DmsResult.class);
                // Only a true result with a non-empty array changes the list. The rows are added
                // to what is already there, not substituted.
                if (result.result) {
                    List<ReturnRecordDetail> records = JSON.parseArray(result.data, ReturnRecordDetail.class);
                    if (records != null && records.size() > 0) {
                        mRecords.addAll(records);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void submitOrder() {

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_returndetail_list;
    }

}
