/*
 * initView wires three triggers, the scan icon, the query button and the keyboard's search action,
 * and the button and search action call query directly. query reads the trimmed number, posts
 * {"waybillNo": …} as JSON to the parcel API's track path and shows a progress dialog until the
 * callback runs. showTracking then rebuilds mTraces, the list the SimpleAdapter was built over,
 * and tells the adapter to redraw. A scan returns through onActivityResult, which fills the field
 * and queries at once.
 */
package com.elrotia.agent.module.tracking;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.IntentIntegrator;
import com.elrotia.agent.util.IntentResult;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Tracks one waybill: the number is typed or scanned, then the parcel API answers with its status
 * and its history of {time, desc} entries, shown newest as the server orders them.
 */
public class QueryLogisticsActivity extends BaseActivity {

    private static final String TAG = "QueryLogisticsActivity";
    /**
     * This request code is passed to the scanner and checked in onActivityResult to tell the
     * scanner's result from others.
     */
    private static final int REQUEST_WAYBILL = 273;

    private EditText mEtWaybillNo;
    private TextView mTvStatus;
    private TextView mTvEmpty;
    private SimpleAdapter mAdapter;
    /**
     * The adapter holds this same list. showTracking therefore clears and refills it in place; a
     * new list object would not be seen by the adapter.
     */
    private final List<Map<String, String>> mTraces = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_query_logistics;
    }

    @Override
    protected void initView() {
        CommonCode.initTitle(this, R.string.text_track);
        mEtWaybillNo = findViewById(R.id.et_query_waybill_no);
        mTvStatus = findViewById(R.id.tv_query_status);
        mTvEmpty = findViewById(R.id.tv_query_empty);
        ListView lvTraces = findViewById(R.id.lv_query_traces);
        // Each row map's "desc" goes to text1 and its "time" goes to text2 of the platform's
        // two-line item.
        mAdapter = new SimpleAdapter(this, mTraces, android.R.layout.simple_list_item_2,
                new String[]{"desc", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        lvTraces.setAdapter(mAdapter);

        ImageView ivScan = findViewById(R.id.iv_query_scan);
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner's answer comes back through onActivityResult under REQUEST_WAYBILL.
                new IntentIntegrator(QueryLogisticsActivity.this).setRequestCode(REQUEST_WAYBILL).initiateScan();
            }
        });
        Button btnQuery = findViewById(R.id.btn_query_logistics);
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
        mEtWaybillNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action queries and consumes the event. Other actions return
                // false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    query();
                    return true;
                }
                return false;
            }
        });
    }

    private void query() {
        // Trimming first makes a number of only spaces count as empty, so no request goes out.
        String waybillNo = mEtWaybillNo.getText().toString().trim();
        if (TextUtils.isEmpty(waybillNo)) {
            ToastUtil.toast("Please enter waybill number");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("waybillNo", waybillNo);
        // Both callback branches cancel this dialog first, so it closes on success and failure
        // alike.
        showProcessDialog();
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/track"), params.toJSONString(), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
                LogUtils.d(TAG, e.toString());
                ToastUtil.toast("Query failed, please try again");
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                cancelProcessingDialog();
                // isOk alone is not enough. An OK reply with null data is treated like a failure:
                // the screen is cleared and the server's message, or a default, is shown.
                if (response.isOk && response.data != null) {
                    showTracking(JSONObject.parseObject(response.data));
                } else {
                    // Passing null clears the list and hides the status line. The empty-text view
                    // also stays hidden, so the toast alone tells the user.
                    showTracking(null);
                    ToastUtil.toast(TextUtils.isEmpty(response.message) ? "No tracking information" : response.message);
                }
            }
        });
    }

    private void showTracking(JSONObject data) {
        mTraces.clear();
        // Each read guards against null data. A failed query and an answer without "status" both
        // hide the status line.
        String status = data == null ? null : data.getString("status");
        if (TextUtils.isEmpty(status)) {
            mTvStatus.setVisibility(View.GONE);
        } else {
            mTvStatus.setText("Status: " + status);
            mTvStatus.setVisibility(View.VISIBLE);
        }
        JSONArray list = data == null ? null : data.getJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                Map<String, String> row = new HashMap<>();
                // time is handed to KiliUtils.getDate as whatever JSON type the server sent, not
                // as a string.
                row.put("time", KiliUtils.getDate(item.get("time")));
                row.put("desc", item.getString("desc"));
                mTraces.add(row);
            }
        }
        // The empty message shows only for a real answer with no entries. For example,
        // {status:"Delivered", list:[]} shows the status and the empty text, while a failed query
        // (data null) keeps the empty text hidden.
        mTvEmpty.setVisibility(data != null && mTraces.isEmpty() ? View.VISIBLE : View.GONE);
        // Needed because mTraces was changed in place; without it the ListView keeps drawing the
        // old rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Other request codes, and results the integrator does not recognise, go to the
        // superclass.
        if (result != null && requestCode == REQUEST_WAYBILL) {
            // Null contents mean the scanner returned without a code; the field is left unchanged
            // and no query runs.
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                mEtWaybillNo.setText(result.getContents());
                query();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
