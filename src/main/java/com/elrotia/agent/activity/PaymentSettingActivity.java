/*
 * Shows the member's phone number and bank cards, reloaded from the server on every resume, and
 * lets the user pick a card. A tapped card is handed back to the caller as the "selectedBank"
 * extra with RESULT_OK, and the screen closes. The adapter is created once in initData over mBanks
 * and the caller's default bank id; each load then refills mBanks in place and notifies the
 * adapter. The top-right button and the set-up prompt open the bank-add screen with the loaded
 * phone, and the add-phone link opens the phone-binding screen.
 */
package com.elrotia.agent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.BankAdapter;
import com.elrotia.agent.bean.Bank;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.PaymentSetting;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PaymentSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_payment_setting_phone_add;
    private TextView tv_payment_setting_phone;
    private TextView tv_payment_setting_set_up;
    private ListView lv_bank_list;
    /**
     * Backing list shared with mAdapter. It is only cleared and refilled, never replaced, so the
     * adapter keeps seeing the current cards.
     */
    private List<Bank> mBanks = new ArrayList<>();
    private BankAdapter mAdapter;
    private String defBankId;
    /**
     * Phone from the last successful load. It is null before the first response and is passed on
     * to BankAddActivity.
     */
    private String phone;

    /**
     * Assigned by PaymentSettingActivity_ViewBinding rather than by findViewById, so it cannot be
     * private.
     */
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;

    @Override
    protected void initView() {
        CommonCode.initTitle(this, R.string.text_payment_setting);
        tv_payment_setting_phone_add = findViewById(R.id.tv_payment_setting_phone_add);
        tv_payment_setting_phone = findViewById(R.id.tv_payment_setting_phone);
        tv_payment_setting_set_up = findViewById(R.id.tv_payment_setting_set_up);
        lv_bank_list = findViewById(R.id.lv_bank_list);
        tv_payment_setting_set_up.setOnClickListener(this);
        tv_payment_setting_phone_add.setOnClickListener(this);
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText(R.string.text_add);
        tvTopRight.setOnClickListener(this);
        lv_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes mBanks directly, which matches the adapter's rows
                    // because both use the same list. Any exception is printed, and the tracking
                    // call below still runs.
                    Bank bank = mBanks.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("selectedBank", bank);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        defBankId = intent.getStringExtra("defBankId");
        // Relies on lv_bank_list having been found in initView. defBankId is null when the caller
        // sends no such extra.
        mAdapter = new BankAdapter(mBanks, defBankId);
        lv_bank_list.setAdapter(mAdapter);
    }

    private void loadingData() {
        HashMap<String, String> map = new HashMap<>();

        // The request sends an empty parameter map. The response's data field is parsed into
        // PaymentSetting for the phone and the card list.
        ApiManager.mPost(CommonCode.getApiUrl("/buyer/v1/siteCode/bankcards"), map, new CommonCallback() {

            @Override
            public void onResponse(HttpResponseResult originResult, int id) {
                try {

                    // A null result or any parse failure throws inside the try, so the phone and
                    // list views keep their previous state.
                    PaymentSetting result = new Gson().fromJson(originResult.data, PaymentSetting.class);
                    phone = result.member_phone;
                    showPhoneNumber(result.member_phone);
                    // With a null or empty list the set-up prompt is shown and cards from an
                    // earlier load are cleared.
                    if (result.bank_card_list == null || result.bank_card_list.size() == 0) {
                        tv_payment_setting_set_up.setVisibility(View.VISIBLE);
                        mBanks.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        tv_payment_setting_set_up.setVisibility(View.GONE);
                        mBanks.clear();
                        mBanks.addAll(result.bank_card_list);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only shows a toast; the list stays as last loaded.
                ToastUtil.toast(getString(R.string.text_server_down));
            }

        });

    }

    /**
     * An empty number shows the add link and hides the number view; otherwise the reverse happens
     * and the number text is set.
     */
    private void showPhoneNumber(String phoneNumber) {
        if (KiliUtils.isEmpty(phoneNumber)) {
            tv_payment_setting_phone_add.setVisibility(View.VISIBLE);
            tv_payment_setting_phone.setVisibility(View.GONE);
        } else {
            tv_payment_setting_phone_add.setVisibility(View.GONE);
            tv_payment_setting_phone.setVisibility(View.VISIBLE);
            tv_payment_setting_phone.setText(phoneNumber);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The top-right button and the set-up prompt both lead to adding a card.
        switch (v.getId()) {
            case R.id.tv_top_right:
            case R.id.tv_payment_setting_set_up:
                enterBankAdd();
                break;
            case R.id.tv_payment_setting_phone_add:
                enterBindPhone();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void enterBankAdd() {
        Intent intent = new Intent(this, BankAddActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    private void enterBindPhone() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in initData, refreshes the phone and cards after returning from the
        // add or bind screens.
        loadingData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_payment_setting;
    }
}
