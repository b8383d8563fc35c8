/*
 * Confirms a waybill's recipient by asking the user to type the last four digits of its phone
 * number. The "dms" argument fills in the waybill number and contact name, shows the phone number
 * masked, and stores the hidden digits in last4PhoneNumber. When PassWordLayout reports finished
 * input, the entry is compared with those digits, which sets phoneIsRight and restyles the notice
 * and OK button. OK calls submit on the host activity only after a match.
 */
package com.elrotia.agent.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.elrotia.agent.R
import com.elrotia.agent.activity.PackageHandingActivity
import com.elrotia.agent.activity.PackageHandingArriveNewActivity
import com.elrotia.agent.bean.settlement.SignWaybillInfo
import com.elrotia.agent.util.ScreenUtils

class ConfirmPhoneNumberDialog : DialogFragment() {
  /**
   * Set only in onFinished; while false, taps on OK do nothing.
   */
  private var phoneIsRight = false;
  /**
   * Stays "0000" unless the "dms" argument is present.
   */
  var last4PhoneNumber: CharSequence = "0000"
  lateinit var signWaybillInfo: SignWaybillInfo
  private var passLayout: PassWordLayout? = null
  private var tvOk: TextView? = null
  private var tvCancel: TextView? = null
  private var tvWaybillNumber: TextView? = null
  private var tvContactName: TextView? = null
  private var tvPhoneNo: TextView? = null
  private var tvNotice: TextView? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    val rootView = inflater.inflate(R.layout.dialog_confirm_phone, container)
    tvWaybillNumber = rootView?.findViewById<TextView>(R.id.tvWaybillNumber)
    tvContactName = rootView?.findViewById<TextView>(R.id.tvContactName)
    tvPhoneNo = rootView?.findViewById<TextView>(R.id.tvPhoneNo)
    passLayout = rootView?.findViewById<PassWordLayout>(R.id.passLayout)
    tvNotice = rootView?.findViewById<TextView>(R.id.tvNotice)
    tvOk = rootView?.findViewById<TextView>(R.id.tvOk)
    tvCancel = rootView?.findViewById<TextView>(R.id.tvCancel)

    if (arguments?.getSerializable("dms") != null) {
      // The cast requires "dms" to hold a SignWaybillInfo; any other serializable type throws
      // ClassCastException.
      signWaybillInfo = arguments?.getSerializable("dms") as SignWaybillInfo
      tvWaybillNumber?.text = signWaybillInfo.waybillNum
      tvContactName?.text = signWaybillInfo.waybillContact
      // Show the phone number with its last four digits masked; the user has to type them in
      tvPhoneNo?.text = signWaybillInfo.waybillPhone.subSequence(0, signWaybillInfo.waybillPhone.length - 4).toString() + "****"
      // For a phone "13812345678" the dialog shows "1381234****" and this becomes "5678"; both
      // lines assume waybillPhone has at least four characters.
      last4PhoneNumber = signWaybillInfo.waybillPhone.subSequence(signWaybillInfo.waybillPhone.length - 4, signWaybillInfo.waybillPhone.length)
    }
    setListener()
    return rootView
  }

  private fun setListener() {
    tvOk?.setOnClickListener {
      // After a match, submit goes to either of the two known host activities; any other host only
      // gets the dismiss.
      if (phoneIsRight) {
        if (activity is PackageHandingActivity) {
          (activity as PackageHandingActivity).submit();
        } else if (activity is PackageHandingArriveNewActivity) {
          (activity as PackageHandingArriveNewActivity).submit();
        }
        dismiss()
      }
    }
    tvCancel?.setOnClickListener { dismiss() }

    passLayout?.setPwdChangeListener(object : PassWordLayout.pwdChangeListener {
      override fun onFinished(psd: String?) {
        // A wrong or null entry sets this back to false, so an earlier match does not carry over
        // to a later entry.
        phoneIsRight = psd != null && psd == last4PhoneNumber
        showNotice(phoneIsRight)
      }

      override fun onNull() {

      }

      override fun onChange(psd: String?) {

      }

    })
  }

  /**
   * A match gives a grey notice and a blue OK background; a mismatch gives a red notice and a gray
   * background.
   */
  private fun showNotice(isRight: Boolean) {
    if (isRight) {
      tvNotice?.text = activity?.resources?.getString(R.string.text_notice_num)
      tvNotice?.setTextColor(Color.parseColor("#ff999999"))
      tvOk?.background = resources.getDrawable(R.drawable.selector_list_item_pressed_blue)
    } else {
      tvNotice?.text = activity?.resources?.getString(R.string.text_notice_num_error)
      tvNotice?.setTextColor(Color.parseColor("#ffff1010"))
      tvOk?.background = resources.getDrawable(R.drawable.selector_list_item_pressed_gray)
    }
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so the width is applied again each time the dialog is shown.
    resizeWidth()
  }

  private fun resizeWidth() {
    val windowAttributes = dialog?.window?.attributes
    if (windowAttributes != null) {
      // 0.78125 of the screen width, truncated; for example, 1080 px gives 843 px.
      windowAttributes.width = (ScreenUtils.getScreenWidth(context) * 0.78125).toInt()
      windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT
      dialog?.window?.setLayout(windowAttributes.width, windowAttributes.height)
    }
  }

}
