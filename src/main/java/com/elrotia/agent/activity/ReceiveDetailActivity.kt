/*
 * Shows one pickup order passed in through intent extras and lets the agent set a parcel count and
 * confirm collection. The extras fill the reference number and a description whose label is
 * greyed. When pickup_status is "99", the count buttons and the confirm button are hidden and the
 * received count is shown without editing controls. Confirming first asks again in a dialog, then
 * posts the shipment number, agent id and parcel count as JSON. On success it posts two EventBus
 * events and closes. A text watcher keeps the minus button enabled only while the count is above
 * 1.
 */
package com.elrotia.agent.activity

import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import com.alibaba.fastjson.JSON
import com.elrotia.agent.BaseActivity
import com.elrotia.agent.R
import com.elrotia.agent.event.AfterSaleStatusTypeEvent
import com.elrotia.agent.event.RefreshReceiveEvent
import com.elrotia.agent.bean.HttpResponseResult
import com.elrotia.agent.http.ApiManager
import com.elrotia.agent.util.CommonCallback
import com.elrotia.agent.util.CommonCode
import com.elrotia.agent.util.LogUtils
import com.elrotia.agent.util.MyApplication
import com.elrotia.agent.util.SpUtil
import com.elrotia.agent.util.ToastUtil
import com.elrotia.agent.view.dialogs.PubBlueDialog
import kotlinx.android.synthetic.main.activity_receive_detail.*
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class ReceiveDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Label prefix; its length also marks where the grey span ends.
     */
    val STR_ITEM_DESCRIPTION = "Item Description: "

    private var bizOrderNum: String? = ""
    private var merchantNum: String? = ""
    private var productDes: String? = ""
    private var pickupStatus: String? = ""

    override fun getContentView(): Int {
        return R.layout.activity_receive_detail
    }

    override fun initView() {
        super.initView()
        CommonCode.initTitle(this, R.string.text_receive)
        bizOrderNum = intent.getStringExtra("biz_order_num")
        merchantNum = intent.getStringExtra("merchant_num")
        productDes = intent.getStringExtra("product_des")
        val parcelsNum = intent.getStringExtra("receive_num")
        pickupStatus = intent.getStringExtra("pickup_status")

        // Null extras become empty strings. Without this, string concatenation would put the
        // literal text "null" into the description.
        if (TextUtils.isEmpty(bizOrderNum)) {
            bizOrderNum = ""
        }
        if (merchantNum.isNullOrEmpty()) {
            merchantNum = ""
        }
        if (productDes.isNullOrEmpty()) {
            productDes = ""
        }

        val itemDes = SpannableString(STR_ITEM_DESCRIPTION + productDes)
        // The span covers indices 0 to 18, the 18 characters of "Item Description: ". The product
        // text that follows keeps the default colour.
        itemDes.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 0,STR_ITEM_DESCRIPTION.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_pick_up_reference_num.text = merchantNum
        tv_pick_up_item_description.text = itemDes

        btn_pick_up_plus.setOnClickListener(this)
        btn_pick_up_minus.setOnClickListener(this)
        btn_pick_up_confirm.setOnClickListener(this)

        if("99" == pickupStatus){
            btn_pick_up_confirm.visibility = View.GONE
            btn_pick_up_plus.visibility = View.GONE
            btn_pick_up_minus.visibility = View.GONE
            et_pick_up_parcels_num.setBackgroundResource(R.color.color_white)
            // Converts the possibly null receive_num extra to text for the field.
            et_pick_up_parcels_num.setText(""+parcelsNum)
        }

        et_pick_up_parcels_num.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(input: Editable?) {
                val s = input.toString()
                // Example: "3" enables minus. "1", "" or non-numeric text (read as 0) disables it.
                btn_pick_up_minus.isEnabled = ((s.toIntOrNull() ?: 0) > 1)
            }
        })
    }

    /**
     * Runs only after a second confirmation; cancelling the dialog sends nothing.
     */
    fun submitPickup() {
        val dialog = PubBlueDialog.newInstance(resources.getString(R.string.text_double_confirm)
                , resources.getString(R.string.text_cancel)
                , resources.getString(R.string.text_ok)
            )
        dialog.setOnConfirmListener(object: PubBlueDialog.OnConfirmListener {
            override fun onCancelClicked() {

            }
            override fun onConfirmClicked() {
                showProcessDialog()
                val noStoreParams = HashMap<String, String?>()
                // Converts the nullable field to a non-null String; initView has already replaced
                // null with "".
                noStoreParams["shipmentNo"] = bizOrderNum + ""
                // The network id is the "agent_id" preference, or the literal "agent_id" when that
                // preference is absent.
                noStoreParams["networkId"] = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id")
                // The count is sent exactly as typed, without parsing.
                noStoreParams["parcelQty"] = et_pick_up_parcels_num.text.toString()

                ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/collectParcel/collect")
                    , JSON.toJSONString(noStoreParams)
                    , object : CommonCallback() {
                        override fun onResponse(response: HttpResponseResult?, id: Int) {
                            try {
                                cancelProcessingDialog()
                                // The toast and the dialog dismissal run before the null check, so
                                // a null response still closes the dialog and then ends in the
                                // catch, where it is logged.
                                ToastUtil.toast(response?.message)
                                dialog.dismiss()
                                if (response == null ) {
                                    throw NullPointerException()
                                }
                                // Only an ok response notifies listeners and closes the screen.
                                // Otherwise the agent stays here with the server message shown.
                                if (response.isOk) {
                                    EventBus.getDefault().post(RefreshReceiveEvent())
                                    EventBus.getDefault().post(AfterSaleStatusTypeEvent("1100",0))
                                    finish()
                                }
                            }catch (e: Exception) {
                                LogUtils.e(e.toString())
                            }
                        }
                        // On a network error the confirmation dialog is not dismissed here; only
                        // the progress dialog is hidden and the exception text is toasted.
                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            cancelProcessingDialog()
                            ToastUtil.toast(e.toString())
                        }
                    })
            }
        })
        // The confirm listener is attached before the dialog is shown.
        dialog.show(supportFragmentManager, "1")
    }

    override fun onClick(v: View) {
        when (v.id) {
            /**
             * 提交揽收
             */
            R.id.btn_pick_up_confirm -> {
                submitPickup()
            }

            /**
             * 增加包件数量
             */
            R.id.btn_pick_up_plus -> {
                plusParcelNum()
            }

            /**
             * 减少包件数量
             */
            R.id.btn_pick_up_minus -> {
                minusParcelNum()
            }
        }
    }

    fun plusParcelNum() {
        // Empty or non-numeric text counts as 0, so plus on an empty field gives 1.
        var count = et_pick_up_parcels_num.text.toString().toIntOrNull() ?: 0
        et_pick_up_parcels_num.setText("" + (count + 1))
    }

    fun minusParcelNum(){
        // Example: 4 becomes 3. At 1 it returns without change, matching the watcher that disables
        // minus at 1.
        var count = Integer.parseInt(et_pick_up_parcels_num.text.toString())
        if (count == 1) {
            return
        }
        et_pick_up_parcels_num.setText("" + (count - 1))
    }
}
