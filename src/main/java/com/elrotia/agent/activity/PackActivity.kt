/*
 * Collects waybill numbers for one package, checks each with the server, and submits the confirmed
 * list to create a package. A number arrives from the scanner through onActivityResult or from the
 * text field through addByHand, and both paths go to addToList, which drops empty and duplicate
 * entries before checkWaybill posts it. A waybill goes into mRecords, the list shared with
 * PatchScanAdapter, only when the server answers with code 200. rl_packages_container is shown or
 * hidden to match whether that list is empty. submitPack sends every held number, clears the list
 * on success and offers to open the dispatch screen.
 */
package com.elrotia.agent.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.elrotia.agent.BaseActivity
import com.elrotia.agent.R
import com.elrotia.agent.adapter.PatchScanAdapter
import com.elrotia.agent.bean.HttpResponseResult
import com.elrotia.agent.bean.patch.PatchScanBean
import com.elrotia.agent.http.ApiManager
import com.elrotia.agent.util.CommonCallback
import com.elrotia.agent.util.CommonCode
import com.elrotia.agent.util.IntentIntegrator
import com.elrotia.agent.util.KiliUtils
import com.elrotia.agent.util.LogUtils
import com.elrotia.agent.util.MyApplication
import com.elrotia.agent.util.SpUtil
import com.elrotia.agent.util.ToastUtil
import com.elrotia.agent.view.ClearableEditText
import com.elrotia.agent.view.CommonCenterDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.activity_pack.*
import okhttp3.Call

class PackActivity : BaseActivity(), View.OnClickListener {

    /**
     * Bound in initView; it is the manual-entry field and also shows the last scanned number.
     */
    lateinit var mEtPackageNum: ClearableEditText

    /**
     * Request code given to the scanner and checked in onActivityResult, so only this screen's
     * scan results are added.
     */
    private val REQUEST_WAYBILL = 0x111

    /**
     * Holds the waybills the server has accepted, newest first; it is passed to the adapter at
     * creation and again on each refeshData call after checkWaybill or submitPack changes it.
     */
    var mRecords = ArrayList<PatchScanBean>()
    lateinit var mAdapter: PatchScanAdapter

    /**
     * Evaluated once, when the activity object is constructed, and sent as networkId in both the
     * check and the pack requests.
     */
    val agentId = SpUtil.getString(
        MyApplication.getInstance(),
        "agent_id",
        "agent_id"
    )

    override fun getContentView(): Int {
        return R.layout.activity_pack
    }

    override fun initView() {
        super.initView()
        iv_top_right.visibility = View.VISIBLE
        iv_top_right.setImageResource(R.drawable.iv_pack_history)
        iv_top_right.setOnClickListener(this)
        mEtPackageNum = findViewById<ClearableEditText>(R.id.edt_patch_package_num)
        CommonCode.initTitle(this, R.string.text_pack, true, true)
        findViewById<ImageView>(R.id.iv_pack_scan).setOnClickListener(this)
        findViewById<Button>(R.id.btn_patch_scan_add).setOnClickListener(this)
        findViewById<Button>(R.id.btn_ready_pack).setOnClickListener(this)
        initRecycleView()

    }


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Scanning, manual add, submitting and the history icon all route through here; initView
        // makes the top-right icon visible so it can act as the history shortcut.
        when (v?.id) {
            R.id.iv_pack_scan -> {
                val integrator = IntentIntegrator(this)
                integrator.setRequestCode(REQUEST_WAYBILL)
                integrator.initiateScan()
            }
            R.id.btn_patch_scan_add -> {
                addByHand()
            }
            R.id.btn_ready_pack -> {
                submitPack()
            }
            R.id.iv_top_right -> {
                gotoPackHistory()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private fun gotoPackHistory() {
        KiliUtils.startAct(this, PackHistoryActivity::class.java)
    }

    fun addByHand() {
        addToList(mEtPackageNum.text.toString())
    }

    private fun initRecycleView() {
        val llm = androidx.recyclerview.widget.LinearLayoutManager(this)
        rv_scan_patches.layoutManager = llm
        rv_scan_patches.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        rv_scan_patches.setNestedScrollingEnabled(false)
        mAdapter = PatchScanAdapter(mRecords)
        rv_scan_patches.adapter = mAdapter
        // When the adapter reports a deletion, the container is hidden if mRecords is empty and
        // shown otherwise.
        mAdapter.setDelClickListener(object : PatchScanAdapter.DelClickListener {
            override fun deltheData(bean: PatchScanBean) {
                if (mRecords.isEmpty()) {
                    rl_packages_container.visibility = View.INVISIBLE
                } else {
                    rl_packages_container.visibility = View.VISIBLE
                }
            }
        })
        // The list is filled locally rather than paged from a server, so pull-to-refresh and
        // load-more are switched off.
        rv_scan_patches.setPullRefreshEnabled(false)
        rv_scan_patches.setLoadingMoreEnabled(false)
        rv_scan_patches.setLoadingMoreProgressStyle(17)
        rv_scan_patches.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the parser gives null, the result goes to the superclass in the else branch.
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult != null) {
            if (requestCode == REQUEST_WAYBILL) {
                // Null contents means the scan ended without a code, so only a toast is shown and
                // nothing is added.
                if (scanResult.contents == null) {
                    ToastUtil.toast("Cancelled")
                } else {
                    // The scanned number is also copied into the field, so it stays visible and
                    // can be retried by hand if the check fails.
                    mEtPackageNum.setText(scanResult.contents.toString())
                    addToList(scanResult.contents.toString())
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Posts the number with bizType PACK and the agent's networkId; the waybill is added to
     * mRecords only when the server answers with code 200.
     */
    private fun checkWaybill(waybillNum: String) {
        showProcessDialog()
        val json = JSONObject()
        json["shipmentNo"] = waybillNum
        json["bizType"] = "PACK"
        json["networkId"] = agentId
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/check"),
            json.toJSONString(), object : CommonCallback() {
                // A transport failure only closes the progress dialog; the user gets no message
                // and the list is unchanged.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    try {
                        cancelProcessingDialog()
                    } catch (e: Exception) {
                        LogUtils.e(e.toString())
                    }
                }

                override fun onResponse(response: HttpResponseResult?, id: Int) {
                    try {
                        cancelProcessingDialog()
                        // Any other code, or a null response, shows the server's message both as a
                        // toast and in an error dialog, and nothing is added.
                        if (response != null && response.code == 200) {
                            // newest waybill goes to the top of the list
                            mRecords.add(0, PatchScanBean(waybillNum))
                            mAdapter.refeshData(mRecords)
                            if (mRecords.isEmpty()) {
                                rl_packages_container.visibility = View.INVISIBLE
                            } else {
                                rl_packages_container.visibility = View.VISIBLE
                            }
                        } else {
                            ToastUtil.toast(response?.message)
                            showErrorDialog(response?.message)
                        }
                    } catch (e: Exception) {
                        LogUtils.e(e.toString())
                    }
                }
            })
    }

    /**
     * Sends every waybill in mRecords in list order, newest first, with packCompleted true; with
     * no records, an empty shipmentNos array is posted.
     */
    private fun submitPack() {
        showProcessDialog()
        val waybills: MutableList<String> = ArrayList()
        for (bean in mRecords) {
            waybills.add(bean.waybillNum)
        }
        val json = JSONObject()
        json["packCompleted"] = true
        json["networkId"] = agentId
        json["shipmentNos"] = waybills
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/packages"),
            json.toJSONString(), object : CommonCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    try {
                        cancelProcessingDialog()
                    } catch (e: Exception) {
                        LogUtils.e(e.toString())
                    }
                }

                override fun onResponse(response: HttpResponseResult?, id: Int) {
                    try {
                        cancelProcessingDialog()
                        if (response != null && response.code == 200) {
                            // response.data is parsed as a JSON object and packageNo is read as a
                            // string; if either cast fails, the catch below logs it and the list
                            // is not cleared.
                            val result = JSONObject.parse(response.data) as JSONObject
                            val packageNum = result.get("packageNo") as String
                            // The list is cleared before the dialog opens, so the screen is
                            // already empty whether or not the user goes on to dispatch.
                            mRecords.clear()
                            mAdapter.refeshData(mRecords)
                            if (mRecords.isEmpty()) {
                                rl_packages_container.visibility = View.INVISIBLE
                            } else {
                                rl_packages_container.visibility = View.VISIBLE
                            }
                            showDispatchDialog(packageNum)
                        } else {
                            ToastUtil.toast(response?.message)
                        }
                    } catch (e: Exception) {
                        LogUtils.e(e.toString())
                    }
                }
            }
        )
    }

    /**
     * Duplicates are checked only against waybills already confirmed in mRecords; e.g. with "A1"
     * in the list, adding "A1" again shows a toast and makes no request, while "A2" goes on to
     * checkWaybill.
     */
    private fun addToList(waybill: String) {
        if (waybill.isNullOrEmpty()) return
        var isExist = false
        for (bean in mRecords) {
            if (bean.waybillNum == waybill) {
                isExist = true
                break
            }
        }
        if (isExist) {
            ToastUtil.toast("Duplicate waybill number")
            return
        }
        checkWaybill(waybill)
    }

    /**
     * Asks whether to open DispatchActivity for the package just created; the package number
     * appears only in the text, and startAct receives just the class.
     */
    private fun showDispatchDialog(packageNum: String) {
        val dialog = CommonCenterDialog(this)
        dialog.setTitle("")
        dialog.setContent("The package number is \n $packageNum \nDo you want to dispatch now?")
        dialog.setOkText("Yes")
        dialog.setCancelText("No")
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnConfirmListener(object : CommonCenterDialog.OnConfirmListener {
            override fun onConfirm() {
                try {
                    KiliUtils.startAct(this@PackActivity, DispatchActivity::class.java)
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dialog.setCancelVisible(true)
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                dialog?.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Shows the server's rejection message with a single Confirm button that only closes the
     * dialog; tips is null when the response itself was null.
     */
    private fun showErrorDialog(tips: String?) {
        val dialog = CommonCenterDialog(this)
        dialog.setTitle("Error")
        dialog.setContent(tips)
        dialog.setOkText("Confirm")
        dialog.setCancelVisible(false)
        dialog.setOnConfirmListener(object : CommonCenterDialog.OnConfirmListener {
            override fun onConfirm() {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dialog.show()
    }

}
