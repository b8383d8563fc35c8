/*
 * Lets the user withdraw income to a bank card. initView wires the amount field, the submit and
 * withdraw-all taps, and a live fee preview, then calls getData. The withdrawal info that getData
 * fetches fills in the default card and member info (balance, minimum, fee rate), and those values
 * switch the other handlers on. Tapping the card row opens PaymentSettingActivity, and the card it
 * returns replaces the default for display and submission. doWithDraw posts amount, fee and card
 * id to the same endpoint getData reads and reports the outcome in a toast.
 */
package com.elrotia.agent.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.Bank;
import com.elrotia.agent.bean.BankInfo;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.MemberInfo;
import com.elrotia.agent.bean.WithDrawInfo;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class IncomeExtractNewActivity extends BaseActivity {

    /**
     * Minimum amount as the server sends it, compared as a double when the user submits.
     */
    private String withdraw_min;
    private EditText edt_money;
    private Button btn_submit;
    private String amount;
    private String fee;
    private String money;
    private TextView tv_accountname;
    private TextView tv_paymentaccount;
    private TextView tv_paymentmethod;
    private TextView tv_amount;
    private TextView tv_fee;
    /**
     * Default card from the server, used for display and card_id unless the user picks another.
     */
    private BankInfo bankInfo;
    /**
     * Source of balance and fee rate for the preview, withdraw-all and submission; null until
     * getData's response carries it.
     */
    private MemberInfo memberInfo;
    private TextView tv_all;
    /**
     * Card returned by PaymentSettingActivity; once set it takes precedence over bankInfo for the
     * picker's default and for card_id.
     */
    private Bank bank;

    /**
     * Request code that onActivityResult matches to recognise the card picker's reply.
     */
    private static final int REQUEST_BANKCARD = 1001;

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_extract_income);
        tv_paymentmethod = findViewById(R.id.tv_paymentmethod);
        tv_paymentaccount = findViewById(R.id.tv_account);
        tv_accountname = findViewById(R.id.tv_accountname);
        tv_amount = findViewById(R.id.tv_amount);
        tv_fee = findViewById(R.id.tv_fee);
        tv_all = findViewById(R.id.tv_all);
        TextView tv_service_charge = findViewById(R.id.tv_service_charge);
        TextView tv_money = findViewById(R.id.tv_money);
        tv_money.setText(AreaUtils.getCurrencySign());
        tv_service_charge.setText("(Service Charge " + AreaUtils.getCurrencySign() + " )");
        edt_money = findViewById(R.id.edt_money);
        btn_submit = findViewById(R.id.bt_income_extract_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String money = edt_money.getText().toString();
                // withdraw_min is set only when getData receives member info; until then a tap
                // does nothing. An empty amount counts as below the minimum.
                if (withdraw_min == null) {
                    return;
                }
                // An amount equal to the minimum passes: with minimum 100, entering 100 submits
                // and 99.5 shows the toast.
                if (KiliUtils.isEmpty(money) || Double.valueOf(money) < Double.valueOf(withdraw_min)) {
                    ToastUtil.toast("The withdrawal amount shall not be less than " + withdraw_min);
                } else {
                    doWithDraw(money);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // "Withdraw all" picks the largest amount x whose fee still fits in the balance: x
                // = balance / (1 + rate/100). Before member info arrives there is nothing to fit.
                if (memberInfo == null) {
                    return;
                }
                String moneyStr = memberInfo.getMember_money();
                //回来的金额
                BigDecimal money = new BigDecimal(moneyStr);

                BigDecimal rate = new BigDecimal(memberInfo.getWithdraw_rate());
                BigDecimal one = new BigDecimal("1");
                BigDecimal zeroone = new BigDecimal("0.01");
                //金额除以（1+手续费）
                BigDecimal divisor = one.add(rate.multiply(zeroone));

                // With balance 1000 and rate 2, divisor is 1.02 and 1000/1.02 = 980.392..., which
                // rounds up to 980.40.
                BigDecimal maxAmount = money.divide(divisor, 2, RoundingMode.CEILING);
                // setText fires the TextWatcher below synchronously, which writes a rate-based fee
                // (980 at rate 2 gives 19.6, shown as 19); the next line then overwrites it.
                // intValue drops the fraction, so 980.40 becomes 980.
                edt_money.setText("" + maxAmount.intValue());
                // The fee shown here is the whole-number balance minus the whole-number amount:
                // 1000 - 980 = 20.
                tv_fee.setText("" + (money.intValue() - maxAmount.intValue()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = edt_money.getText().toString();
                // Returns on empty text because new BigDecimal("") throws, and before member info
                // arrives, as there is no rate yet.
                if (!KiliUtils.isNotEmpty(money) || memberInfo == null) {
                    return;
                }
                BigDecimal amount = new BigDecimal(money);
                BigDecimal rate = new BigDecimal(memberInfo.getWithdraw_rate());
                // The displayed fee drops the fraction, as the submitted one does. 150 at rate 2
                // gives 3.0, so 3. 149 gives 2.98, so 2.
                Double fee = Math.floor(amount.multiply(new BigDecimal("0.01").multiply(rate)).doubleValue());
                tv_fee.setText("" + fee.intValue());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getData();
    }

    /**
     * Sends a GET with no parameters. If the data parses to null, every field and both member
     * values stay unchanged.
     */
    private void getData() {
        Map<String, String> dataMap = new HashMap<>(10);
        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/withdraw"), dataMap, new CommonCallback() {
            @Override
            public void onResponse(HttpResponseResult result, int id) {
                WithDrawInfo withDrawInfo = JSON.parseObject(result.data, WithDrawInfo.class);
                if (withDrawInfo != null) {
                    bankInfo = withDrawInfo.getBankInfo();
                    memberInfo = withDrawInfo.getMember_info();
                    if (bankInfo != null) {
                        tv_accountname.setText(withDrawInfo.getBankInfo().getAccount_name());
                        tv_paymentaccount.setText(withDrawInfo.getBankInfo().getAccount_no());
                        tv_paymentmethod.setText(withDrawInfo.getBankInfo().getType());
                    } else {
                        // Without a default card, a submission carries no card_id unless the user
                        // picks one through the card row.
                        ToastUtil.toast("Please add bankinfo first");
                    }

                    if (memberInfo != null) {
                        tv_amount.setText(memberInfo.getMember_money());
                        withdraw_min = memberInfo.getWithdraw_min();
                    }


                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.toast(getString(R.string.text_server_down));
            }
        });
    }

    /**
     * Wired by the generated IncomeExtractNewActivity_ViewBinding, while the other views here are
     * found with findViewById.
     */
    @OnClick({R.id.rl_income_extract_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_income_extract_choose: {
                Intent intent = new Intent(this, PaymentSettingActivity.class);
                // The picker is told which card is currently in effect: the picked one, else the
                // server default, else null when neither exists.
                intent.putExtra("defBankId", bank != null ? bank.id : bankInfo != null ? bankInfo.getId() : null);
                startActivityForResult(intent, REQUEST_BANKCARD);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the picker, keeps the current card.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BANKCARD:
                    bank = (Bank) data.getSerializableExtra("selectedBank");
                    tv_accountname.setText(bank.account_name);
                    tv_paymentaccount.setText(bank.account_no);
                    tv_paymentmethod.setText(bank.type);
                    break;
            }
        }
    }

    /**
     * The fee is worked out again from the entered text and rate, not read from tv_fee. For 980 at
     * rate 2, 1960 times 0.01 is 19.6, so 19 is sent even after withdraw-all has shown 20.
     */
    private void doWithDraw(String money) {
        BigDecimal amount = new BigDecimal(money);
        BigDecimal rate = new BigDecimal(memberInfo.getWithdraw_rate());
        BigDecimal amountTimesRate = amount.multiply(rate);

        // The submitted fee truncates toward zero. 149 at rate 2 gives 2.98, sent as 2.
        int result = (int) (0.01 * amountTimesRate.doubleValue());

        Map<String, String> params = new HashMap<>(10);
        params.put("money", money);
        params.put("fee", "" + result);
        if (bankInfo != null) {
            params.put("card_id", "" + bankInfo.getId());
        }
        // This is put after bankInfo, so a picked card replaces the default under the same key.
        if (bank != null) {
            params.put("card_id", "" + bank.id);
        }
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/withdraw"), params, new CommonCallback() {
            @Override
            public void onResponse(HttpResponseResult result, int id) {
                // A success toast appears only when the data parses to a WithDrawInfo. The balance
                // on screen is not reloaded afterwards.
                if (result.isOk) {
                    WithDrawInfo withDrawInfo = JSON.parseObject(result.data, WithDrawInfo.class);
                    if (withDrawInfo != null) {
                        ToastUtil.toast(result.message);

                    }
                } else {
                    ToastUtil.toast(result.error);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // After a network failure the user is asked to submit again; nothing retries on
                // its own.
                ToastUtil.toast(getString(R.string.text_resubmit));
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_income_extract_new;
    }
}
