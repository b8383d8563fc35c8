/*
 * Shows a confirm/cancel dialog whose message and two button labels come from newInstance through
 * the fragment arguments. onCreate copies those arguments into fields, onCreateView removes the
 * window frame and inflates the layout, onViewCreated wires the buttons and fills in the texts,
 * and onStart sizes the window. Button presses go to the single OnConfirmListener if one was set,
 * and clicks and several lifecycle events are also reported to the Sensors analytics helper.
 */
package com.elrotia.agent.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.elrotia.agent.R
import com.elrotia.agent.util.MyApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.jvm.JvmStatic

class PubBlueDialog : DialogFragment() {

    private var textContent: String = ""
    private var textCancel: String = ""
    private var textConfirm: String = ""
    private var mOnConfirmListener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirmClicked()
        fun onCancelClicked()
    }

    companion object {

        @JvmStatic
        fun newInstance(content: String, cancelText: String, confirmText: String): PubBlueDialog {
            val fragment = PubBlueDialog()
            val args = Bundle()
            args.putString("content", content)
            args.putString("confirm_text", confirmText)
            // The key spelling, including the capital T, must match the one read in onCreate.
            args.putString("cancel_Text", cancelText)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // The width is 80 percent of the screen; for example, a screen 1080 px wide gives 864.0,
        // which is cut to 864 below.
        val width = MyApplication.getInstance()!!.resources.displayMetrics.widthPixels * 0.8
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key must be present because of the non-null assertions, and newInstance always
        // writes all three; without arguments the fields stay empty strings.
        if (arguments != null) {
            /* 此处是对自定义弹窗的传值赋值 */
            textContent = requireArguments().getString("content")!!
            textCancel = requireArguments().getString("cancel_Text")!!
            textConfirm = requireArguments().getString("confirm_text")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Android requires a window feature to be requested before the dialog's content is
            // set, which is why it happens here, before the view is returned.
            dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return inflater.inflate(R.layout.dg_blue, container)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Confirm does not close the dialog; the listener is left to dismiss it.
        requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener { view->
            if (mOnConfirmListener != null) {
                mOnConfirmListener!!.onConfirmClicked()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Cancel closes the dialog first and then notifies the listener.
        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener { view->
            dialog?.cancel()
            if (mOnConfirmListener != null) {
                mOnConfirmListener!!.onCancelClicked()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // This runs after onCreate has filled the fields, so these texts replace whatever labels
        // the layout defines.
        initsView()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /** 此处是对内容、确认和取消的赋值 */
    private fun initsView() {
        requireView().findViewById<TextView>(R.id.tvContent)?.text = textContent
        requireView().findViewById<Button>(R.id.btn_confirm)?.text = textConfirm
        requireView().findViewById<Button>(R.id.btn_cancel)?.text = textCancel
    }

    /* 设置监听,供外部调用 */
    fun setOnConfirmListener(onConfirmListener: OnConfirmListener) {
        // The listener lives only in this field and is not saved to the arguments, so after the
        // fragment is recreated it is null until it is set again.
        mOnConfirmListener = onConfirmListener
    }

    /**
     * These overrides only forward visibility and resume events to the analytics helper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
