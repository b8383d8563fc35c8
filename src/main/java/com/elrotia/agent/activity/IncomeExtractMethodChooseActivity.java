/*
 * Shows the withdrawal-method choice screen with an "untied" text link in the top bar and an
 * underlined get-code text. The confirm button closes the screen.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;

/**
 * IncomeExtractMethodChooseActivity
 */
public class IncomeExtractMethodChooseActivity extends BaseActivity {
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_income_get_code)
    TextView tvIncomeGetCode;

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_extract_income);
        // The top-right text is hidden in the shared title bar by default, so this screen makes it
        // visible before setting its label.
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText(R.string.text_untied);
        // Adds an underline to the get-code text.
        KiliUtils.addUnderLine(tvIncomeGetCode);
    }


    @OnClick(R.id.bt_income_extract_choose_confirm)
    public void onViewClicked(View view) {
        // Only the confirm button is registered for clicks, so finishing the screen is the only
        // action.
        switch (view.getId()) {
            case R.id.bt_income_extract_choose_confirm:
                finish();
                break;
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_income_extract_method_choose;
    }
}
