/*
 * A bottom-sheet dialog fragment that lets the user pick a package count from a wheel and posts
 * each pick to the default EventBus as a PackageNumEvent. The choices come from the hosting
 * DispatchActivity when the view is created. Every wheel change posts an event at once, and the
 * confirm button posts the last chosen item again before dismissing. onStart shapes the window,
 * and onDestroyView releases the bindings made in onCreateView.
 */
package com.elrotia.agent.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrotia.agent.R;
import com.elrotia.agent.activity.DispatchActivity;
import com.elrotia.agent.event.PackageNumEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChoosePackageNumDialog extends DialogFragment {

    private static final String TAG = "ChoosePackageNumDialog";
    @BindView(R.id.main_wv)
    WheelView mMainWv;
    @BindView(R.id.btn_type_confirm)
    Button mBtnTypeConfirm;
    /**
     * Holds the bindings made in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;

    private ArrayList<String> mPackageNumList = new ArrayList<>();
    /**
     * The last item picked on the wheel, or the preselected one; the confirm button posts it.
     */
    private String mSelectedItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_fragment_package_num, null);
        unbinder = ButterKnife.bind(this, contentView);

        // The host must be a DispatchActivity, otherwise this cast throws ClassCastException.
        mPackageNumList = ((DispatchActivity) getActivity()).getPackageNumList();
        mMainWv.setOffset(1);
        mMainWv.setItems(mPackageNumList);

        // The second entry is preselected when there are at least two, so for ["1", "2", "3"] the
        // wheel starts on index 1 and mSelectedItem is "2". A one-entry list selects index 0, and
        // an empty list selects nothing and leaves mSelectedItem null.
        if (mPackageNumList.size() > 1) {
            mMainWv.setSeletion(1);
            mSelectedItem = mPackageNumList.get(1);
        } else if (mPackageNumList.size() == 1){
            mMainWv.setSeletion(0);
            mSelectedItem = mPackageNumList.get(0);
        }

        // Each selection posts an event right away, so subscribers see the choice before confirm
        // is pressed.
        mMainWv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                mSelectedItem = item;
                EventBus.getDefault().post(new PackageNumEvent(item));
            }
        });
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.dialogAnim;
        window.setAttributes(layoutParams);
        // An empty ColorDrawable replaces the default window background.
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Posts the current selection again and then closes the dialog.
     */
    @OnClick(R.id.btn_type_confirm)
    public void onViewClicked() {
        EventBus.getDefault().post(new PackageNumEvent(mSelectedItem));
        ChoosePackageNumDialog.this.dismiss();
    }

    /**
     * This and the lifecycle overrides below only forward each callback to the Sensors Analytics
     * auto-track helper after the normal handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
