/*
 * Collects scanned logistics codes, checks each one with the server, and submits the accepted list
 * as one arrival scan. A barcode scan result arrives in onActivityResult and its contents go to
 * addLogistics, which posts a "check" request and appends the code to logisticsNos only when the
 * server accepts it. The list view's adapter is built on that same list and is refreshed after
 * each add. submit joins the list with commas and posts an "arrive_scan" request to the same
 * endpoint. On success a dialog either closes the screen or reopens it empty. Both requests show a
 * processing dialog and close it in both the error and the response callback.
 */
package com.elrotia.agent.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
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
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PackageHandingArriveSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Codes the server accepted through a "check" request, in scan order and without duplicates,
     * because addLogistics skips any code already present. This list is handed to
     * ArrivePackageAdapter, and notifyDataSetChanged follows each add so the list view shows it;
     * submit reads it to build the arrival request.
     */
    private List<String> logisticsNos = new ArrayList<>();
    /**
     * Input field for a logistics code; addLogistics clears it once the server accepts a code.
     */
    private EditText etPackageHandArriveLogisticsNo;
    private ArrivePackageAdapter mAdapter;
    TextView tvTopRight;
    EditText edtShelvesNum;

    @Override
    protected int getContentView() {
        return R.layout.activity_package_hand_arrive_settings;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.text_title_scan_notify));
        edtShelvesNum = findViewById(R.id.edt_shelvesnum);
        etPackageHandArriveLogisticsNo = findViewById(R.id.et_package_hand_arrive_logistics_no);
        mAdapter = new ArrivePackageAdapter(logisticsNos);
        ((ListView) findViewById(R.id.lv_package_hand_arrive)).setAdapter(mAdapter);
        // The top-right text action is made visible here and wired to saveSettings; the analytics
        // helper records each tap after that call.
        tvTopRight = findViewById(R.id.tv_top_right);
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                saveSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initBack();
    }

    /**
     * Turns on the action bar's up arrow when an action bar exists; onOptionsItemSelected answers
     * its android.R.id.home tap by finishing the screen.
     */
    private void initBack() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and consumes the event; any other item goes to the
        // superclass. Both paths report the item to the analytics helper before returning.
        if (item.getItemId() == android.R.id.home) {
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    protected void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the submit button's id starts a submission; every click, whatever its id, is still
        // reported to analytics.
        if (v.getId() == R.id.bt_package_hand_arrive_submit) {
            submit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts every collected code as one comma-joined "arrive_scan" request. An empty list returns
     * at once without a request, which also means the string trimmed below is never empty.
     */
    private void submit() {
        if (logisticsNos.size() == 0) {
            return;
        }
        // Each code gets a trailing comma and the last one is cut off below: codes ["A1","B2"]
        // give "A1,B2," and then "A1,B2".
        StringBuilder sb = new StringBuilder();
        for (String code : logisticsNos) {
            sb.append(code + ",");
        }
        String codes = sb.toString();
        Map<String, String> params = new HashMap<>(10);
        // The codes travel as a JSON string in the "data" form field; if building it throws, the
        // method stops before showing the dialog or sending anything.
        try {
            JSONObject data = new JSONObject();
            data.put("scanedCodes", codes.substring(0, codes.length() - 1));
            params.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Same endpoint as the per-code check; re_method selects the arrival operation.
        params.put("re_method", "arrive_scan");
        showProcessDialog();
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), params, new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport failure the dialog is closed and the user is asked to resubmit;
                // logisticsNos is left unchanged, so submitting again resends the same codes.
                cancelProcessingDialog();
                ToastUtil.toast(getString(R.string.text_resubmit));
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                cancelProcessingDialog();
                // Two levels of failure: response.isOk covers the HTTP reply, result.result the
                // server's verdict, and each has its own message shown as a toast.
                if (response.isOk) {
                    DmsResult result = JSON.parseObject(response.data, DmsResult.class);
                    if (result.result) {
                        // The success dialog can't be dismissed by tapping outside, so the user
                        // must choose: Cancel finishes the screen, while Continue starts a fresh
                        // instance of this activity and finishes this one, and the new instance's
                        // field initialiser gives it an empty code list.
                        new AlertDialog.Builder(PackageHandingArriveSettingsActivity.this)
                                .setCancelable(false)
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PackageHandingArriveSettingsActivity.this, PackageHandingArriveSettingsActivity.class);
                                startActivity(intent);
                                finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                                .setTitle("Successful")
                                .setMessage("Operation completion!")
                                .create().show();
                    } else {
                        ToastUtil.toast(result.error);
                    }
                } else {
                    ToastUtil.toast(response.message);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the result doesn't come from a barcode scan, and
        // that case is passed to the superclass. A scan result with null contents means the scan
        // was cancelled.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            //handle scan result
            if (scanResult.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                addLogistics(scanResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Adds a scanned code only after the server confirms it through a "check" request on the
     * shared endpoint. A code that KiliUtils.isEmpty rejects, or one already in logisticsNos, is
     * ignored with no request and no message.
     */
    private void addLogistics(final String info) {
        if (!KiliUtils.isEmpty(info)) {
            if (!logisticsNos.contains(info)) {
                Map<String, String> params = new HashMap<>(10);
                params.put("re_method", "check");
                try {
                    JSONObject data = new JSONObject();
                    data.put("code", info);
                    params.put("data", data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                showProcessDialog();
                ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), params, new CommonCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed check leaves the code out of the list; the exception message
                        // also goes to the log.
                        cancelProcessingDialog();
                        ToastUtil.toast(getString(R.string.text_resubmit));
                        LogUtils.e("error: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(HttpResponseResult response, int id) {
                        cancelProcessingDialog();
                        if (response.isOk) {
                            DmsResult result = JSON.parseObject(response.data, DmsResult.class);
                            // On acceptance the code is appended, the adapter refreshed and the
                            // input field emptied; a rejected code shows the server's error and is
                            // not added.
                            if (result.result) {
                                logisticsNos.add(info);
                                mAdapter.notifyDataSetChanged();
                                etPackageHandArriveLogisticsNo.setText("");
                            } else {
                                ToastUtil.toast(result.error);
                            }
                        } else {
                            ToastUtil.toast(response.message);
                        }
                    }
                });
            }
        }
    }

    private void saveSettings() {

    }
}
