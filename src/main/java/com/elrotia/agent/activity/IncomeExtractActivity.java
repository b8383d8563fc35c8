/*
 * Shows the withdrawal form, with the region's bracketed currency sign added to each amount label.
 * Tapping the method row opens the method chooser, and the submit button shows a "Success" toast.
 * Most bound fields are only declared, and the four labels are the only ones initView writes.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.ToastUtil;

/**
 * income withdrawal
 */
public class IncomeExtractActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView mIvTopRight;
    @BindView(R.id.tv_top_right)
    TextView mTvTopRight;
    @BindView(R.id.rl_top_bar_title)
    RelativeLayout mRlTopBarTitle;
    @BindView(R.id.tv_total_income)
    TextView mTvTotalIncome;
    @BindView(R.id.tv_extractable_income)
    TextView mTvExtractableIncome;
    @BindView(R.id.tv_actual_arrival_amount)
    TextView mTvActualArrivalAmount;
    @BindView(R.id.tv_extraction_method)
    TextView mTvExtractionMethod;
    @BindView(R.id.rl_income_extract_choose)
    RelativeLayout mRlIncomeExtractChoose;
    @BindView(R.id.bt_income_extract_submit)
    Button mBtIncomeExtractSubmit;

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_extract_income);
        // Fetched once and appended to all four labels. For example, a value "(X)" gives "Total
        // income (X)".
        String currencySignWithBrackets = AreaUtils.getCurrencySignWithBrackets();
        mTvTotalIncome.setText("Total income " + currencySignWithBrackets);
        mTvExtractableIncome.setText("Extractable amount " + currencySignWithBrackets);
        mTvActualArrivalAmount.setText("Actual arrival amount " + currencySignWithBrackets);
        mTvExtractionMethod.setText("Extraction method " + currencySignWithBrackets);

    }

    @OnClick({R.id.rl_income_extract_choose, R.id.bt_income_extract_submit})
    public void onViewClicked(View view) {
        // Both ids are registered in the click annotation, and any other id falls through the
        // switch without doing anything.
        switch (view.getId()) {
            case R.id.rl_income_extract_choose:
                KiliUtils.startAct(this, IncomeExtractMethodChooseActivity.class);
                break;
            case R.id.bt_income_extract_submit:
                ToastUtil.toast("Success");
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_income_extract;
    }
}
