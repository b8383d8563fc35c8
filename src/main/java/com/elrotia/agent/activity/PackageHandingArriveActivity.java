/*
 * Builds a list of waybill numbers for an arrival scan and sends them to the server together.
 * Numbers come from the text field through the add button, or from a ZXing barcode scan that
 * returns in onActivityResult. Both routes go through addLogistics, which posts a "check" request
 * and appends the number to logisticsNos only if the server accepts it. submit then joins the
 * whole list into one "arrive_scan" request on the same endpoint. A success dialog then either
 * closes the screen or reopens it with an empty list.
 */
package com.elrotia.agent.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ArrivePackageAdapter;
import com.elrotia.agent.bean.DmsResult;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PackageHandingArriveActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPackageHandArriveLogisticsNo;

    /**
     * Numbers the server's check accepted, in the order they were added; this list feeds both the
     * list view and the submit request, and addLogistics keeps duplicates out of it.
     */
    private List<String> logisticsNos = new ArrayList<>();
    private ArrivePackageAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_package_hand_arrive;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        findViewById(R.id.bt_package_hand_arrive_submit).setOnClickListener(this);
        findViewById(R.id.bt_package_hand_arrive_add).setOnClickListener(this);
        findViewById(R.id.iv_package_hand_arrive_camera).setOnClickListener(this);

        ListView lvPackageHandArrive = findViewById(R.id.lv_package_hand_arrive);
        etPackageHandArriveLogisticsNo = findViewById(R.id.et_package_hand_arrive_logistics_no);

        // The adapter is built over logisticsNos, so every later add has to be followed by
        // notifyDataSetChanged for the list view to show it.
        mAdapter = new ArrivePackageAdapter(logisticsNos);
        lvPackageHandArrive.setAdapter(mAdapter);
        lvPackageHandArrive.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // A long press copies the number at that row; returning false leaves the long
                // press unconsumed.
                KiliUtils.copy(getApplicationContext(), logisticsNos.get(position));
                return false;
            }
        });

        setTitle(getString(R.string.text_arrive_scan));
        initBack();
    }

    /**
     * Turns on the action bar's up arrow; onOptionsItemSelected handles its android.R.id.home
     * click by finishing the activity.
     */
    private void initBack() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_package_hand_arrive_add:
                // The typed text is trimmed, so input that is only spaces reaches addLogistics as
                // an empty string.
                addLogistics(etPackageHandArriveLogisticsNo.getText().toString().trim());
                break;
            case R.id.bt_package_hand_arrive_submit:
                submit();
                break;
            case R.id.iv_package_hand_arrive_camera:
                // ZXing opens its scanner activity, and the scanned text comes back through
                // onActivityResult rather than being returned here.
                IntentIntegrator integrator = new IntentIntegrator(PackageHandingArriveActivity.this);
                integrator.initiateScan();
                break;
        }
    }

    private void submit() {
        // The network id is read from preferences under "agent_id"; if nothing was saved, the
        // literal default "agent_id" is sent instead.
        String networkId = SpUtil.getString(this, "agent_id", "agent_id");
        // With an empty list nothing is sent and the user gets no message.
        if (logisticsNos.size() == 0) {
            return;
        }
        // Each code is followed by a comma, and substring then strips the last one, e.g.
        // ["A1","B2"] gives "A1,B2," and then "A1,B2". The size check above guarantees at least
        // one trailing comma to remove.
        StringBuilder sb = new StringBuilder();
        for (String code : logisticsNos) {
            sb.append(code).append(",");
        }
        String codes = sb.toString();

        Map<String, String> request = new HashMap<>(10);
        try {
            JSONObject data = new JSONObject();
            data.put("scanedCodes", codes.substring(0, codes.length() - 1));
            data.put("networkId", networkId);
            // The endpoint takes a flat map: the JSON payload goes in as a string under "data",
            // and "re_method" picks the operation.
            request.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        request.put("re_method", "arrive_scan");
        showProcessDialog();
        // This is the same URL that addLogistics posts to; only re_method ("arrive_scan" here,
        // "check" there) tells the two requests apart.
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), request, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
                ToastUtil.toast(getString(R.string.text_resubmit));
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                cancelProcessingDialog();
                // There are two levels of success: isOk covers the HTTP exchange, and
                // DmsResult.result, parsed from the response data, is the server's business
                // answer.
                if (result.isOk) {
                    DmsResult dmsResult = JSON.parseObject(result.data, DmsResult.class);
                    if (dmsResult.result) {
                        // The dialog cannot be cancelled, so the user has to pick one of the two
                        // buttons.
                        new AlertDialog.Builder(PackageHandingArriveActivity.this)
                                .setCancelable(false)
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Continue starts a fresh instance of this activity and
                                        // finishes the current one, which gives an empty list for
                                        // the next batch.
                                        Intent intent = new Intent(PackageHandingArriveActivity.this, PackageHandingArriveActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setTitle("Successful")
                                .setMessage("Operation completion!")
                                .create().show();
                    } else {
                        ToastUtil.toast(dmsResult.error);
                    }
                } else {
                    ToastUtil.toast(result.message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, and those
        // are handed to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the user left the scanner without reading a code.
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                addLogistics(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addLogistics(final String logistics) {
        // Only input that KiliUtils.isEmpty does not reject goes on to the server check.
        if (!KiliUtils.isEmpty(logistics)) {

            // A number already in the list is dropped silently, without a request or a message.
            if (logisticsNos.contains(logistics)) {
                return;
            }

            Map<String, String> request = new HashMap<>(10);
            request.put("re_method", "check");
            try {
                JSONObject data = new JSONObject();
                data.put("code", logistics);
                request.put("data", data.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            showProcessDialog();
            ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), request, new CommonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelProcessingDialog();
                    ToastUtil.toast(getString(R.string.text_resubmit));
                    LogUtils.e("error: " + e.getMessage());
                }

                @Override
                public void onResponse(HttpResponseResult response, int id) {
                    cancelProcessingDialog();
                    if (response.isOk) {
                        DmsResult dmsResult = JSON.parseObject(response.data, DmsResult.class);
                        if (dmsResult.result) {
                            // The number is added only after the server confirms it. The input
                            // field is then cleared, even when the number came from the scanner.
                            logisticsNos.add(logistics);
                            mAdapter.notifyDataSetChanged();
                            etPackageHandArriveLogisticsNo.setText("");
                        } else {
                            ToastUtil.toast(dmsResult.error);
                        }
                    } else {
                        ToastUtil.toast(response.message);
                    }
                }
            });
        }
    }
}
