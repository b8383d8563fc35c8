/*
 * A centered dialog with an optional title, message, text entry field, and cancel and OK buttons.
 * Callers set texts, visibility flags and listeners first; onCreate reads them all once when the
 * dialog is first shown, so later changes do not reach the views. Cancel and the close icon
 * dismiss the dialog and then notify the cancel listener, while OK only notifies the confirm
 * listener and leaves the dialog open. getEnterContent reads the entry field, so onCreate must
 * have run first.
 */
package com.elrotia.agent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrotia.agent.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonCenterDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mContent;
    private String mOkText;
    private String mCancelText;
    private String mHint;
    private String mEditTextContent;
    /**
     * Both listeners may be null. Clicks then only dismiss (cancel, close) or do nothing (OK).
     */
    private CommonCenterDialog.OnCancelListener mCancelListener;
    private OnConfirmListener mConfirmListener;
    private TextView tvDialogTipsCancel;
    private TextView tvDialogTipsOk;
    private EditText etEnterInfo;

    /**
     * Cancel and OK start visible and the entry field starts hidden unless the setters change
     * them.
     */
    private boolean isCancelVisible = true;
    private boolean isOkVisible = true;
    private boolean isEditVisible;

    public CommonCenterDialog(@NonNull Context context) {
        // This default cancel label is used unless setCancelText replaces it before the dialog is
        // shown.
        super(context, R.style.KiliAlertDialog);
        this.mCancelText = "Cancel";
    }

    /**
     * 设置确定operate
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }
    public void setOnCancelListener(CommonCenterDialog.OnCancelListener cancelListener){
        this.mCancelListener = cancelListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * etEnterInfo is null until onCreate, so calling this before the dialog is shown throws
     * NullPointerException. The returned text is trimmed of surrounding whitespace.
     */
    public String getEnterContent() {
        return etEnterInfo.getText().toString().trim();
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setCancelVisible(boolean cancelVisible) {
        isCancelVisible = cancelVisible;
    }

    public void setEditTextVisible(boolean editVisible) {
        isEditVisible = editVisible;
    }

    public void setOkVisible(boolean okVisible) {
        isOkVisible = okVisible;
    }

    public void setOkText(String mOkText) {
        this.mOkText = mOkText;
    }

    public void setCancelText(String mCancelText) {
        this.mCancelText = mCancelText;
    }

    public void setEditTextHint(String mHint) {
        this.mHint = mHint;
    }

    public void setEditText(String editTextContent) {
        mEditTextContent = editTextContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tips_center);
        TextView tvDialogTipsTitle = findViewById(R.id.tv_title);
        TextView tvDialogTipsContent = findViewById(R.id.tv_content);
        tvDialogTipsCancel = findViewById(R.id.tv_dialog_tips_cancel);
        tvDialogTipsOk = findViewById(R.id.tv_dialog_tips_ok);
        etEnterInfo = findViewById(R.id.et_enter_info);
        // A null or empty title hides the title view entirely, while a null message keeps whatever
        // text the layout gives the message view.
        if (TextUtils.isEmpty(mTitle)) {
            tvDialogTipsTitle.setVisibility(View.GONE);
        } else {
            tvDialogTipsTitle.setVisibility(View.VISIBLE);
            tvDialogTipsTitle.setText(mTitle);
        }
        if (mContent != null) {
            tvDialogTipsContent.setText(mContent);
        }
        // The OK background depends on whether cancel is shown, switching between the
        // right-bottom-corner and bottom-corner blue shapes so the buttons match the dialog's
        // bottom edge.
        if (isCancelVisible) {
            tvDialogTipsCancel.setVisibility(View.VISIBLE);
            tvDialogTipsCancel.setText(mCancelText);
            tvDialogTipsOk.setBackgroundResource(R.drawable.shape_blue_btn_bg_right_bottom_corner);
        } else {
            tvDialogTipsCancel.setVisibility(View.GONE);
            tvDialogTipsOk.setBackgroundResource(R.drawable.shape_blue_btn_bg_bottom_corner);
        }
        tvDialogTipsCancel.setText(mCancelText);
        if (isOkVisible) {
            tvDialogTipsOk.setVisibility(View.VISIBLE);
        } else {
            tvDialogTipsOk.setVisibility(View.GONE);
        }
        if (isEditVisible) {
            etEnterInfo.setVisibility(View.VISIBLE);
        } else {
            etEnterInfo.setVisibility(View.GONE);
        }
        // Null values keep the layout's defaults for the hint, the entry text and the OK label.
        if (mHint != null) etEnterInfo.setHint(mHint);
        if (mEditTextContent != null) etEnterInfo.setText(mEditTextContent);
        if (mOkText != null) tvDialogTipsOk.setText(mOkText);

        findViewById(R.id.iv_close).setOnClickListener(this);
        tvDialogTipsCancel.setOnClickListener(this);
        tvDialogTipsOk.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel and close share one branch, and dismiss runs before onCancel. The click is
        // reported to the analytics helper for every id, including unmatched ones.
        switch (v.getId()) {
            case R.id.tv_dialog_tips_cancel:
            case R.id.iv_close:
                CommonCenterDialog.this.dismiss();
                if (mCancelListener != null)
                    mCancelListener.onCancel();
                break;
            case R.id.tv_dialog_tips_ok:
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
