/*
 * Inflates dialog_return_type, wires its two buttons, and on confirm maps the checked radio button
 * to a return type before posting the result on the default EventBus.
 */
package com.elrotia.agent.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elrotia.agent.R;
import com.elrotia.agent.event.ConfirmReturnTypeEvent;
import com.elrotia.agent.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the type of a returned order: 1 Aftersale or 2 Unclaimed (the lists show every type
 * other than 1 as Unclaimed). Confirm posts ConfirmReturnTypeEvent and closes; cancel only closes.
 */
public class ReturnTypeDialogFragment extends DialogFragment {

    /**
     * The values carried in ConfirmReturnTypeEvent for the two radio buttons.
     */
    public static final int TYPE_AFTERSALE = 1;
    public static final int TYPE_UNCLAIMED = 2;

    /**
     * Looked up in onCreateView; confirm reads its checked button.
     */
    private RadioGroup mRgReturnType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment hands the view back and the framework adds
        // it.
        View contentView = inflater.inflate(R.layout.dialog_return_type, container, false);
        mRgReturnType = contentView.findViewById(R.id.rg_return_type);
        contentView.findViewById(R.id.btn_return_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btn_return_type_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        return contentView;
    }

    private void confirm() {
        int checkedId = mRgReturnType.getCheckedRadioButtonId();
        int returnType;
        if (checkedId == R.id.rb_return_type_aftersale) {
            returnType = TYPE_AFTERSALE;
        } else if (checkedId == R.id.rb_return_type_unclaimed) {
            returnType = TYPE_UNCLAIMED;
        } else {
            ToastUtil.toast("Please choose the return type");
            return;
        }
        // The event carries the type and EVENT_OK; the dialog closes only after it is posted.
        EventBus.getDefault().post(new ConfirmReturnTypeEvent(returnType, ConfirmReturnTypeEvent.EVENT_OK));
        dismiss();
    }
}
