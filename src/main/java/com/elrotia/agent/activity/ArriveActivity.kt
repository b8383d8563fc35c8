/*
 * Runs the arrival-scan screen. Waybill numbers come from typing or a barcode scan, are checked
 * for repeats locally, then sent one by one to the arriveCheck endpoint. Each reply updates the
 * shared mRecords list, which the adapter shows, and the scanned, remaining and abnormal counters.
 * Once a reply flags a big parcel, the activity enters big-parcel mode: its shipments are
 * prefilled as unchecked rows, later scans tick them off, and the parcel number goes with every
 * check. submitArrive sends every listed number to batchArrive, and only a 200 reply clears the
 * list, the counters and big-parcel mode.
 */
package com.elrotia.agent.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.elrotia.agent.BaseActivity
import com.elrotia.agent.R
import com.elrotia.agent.adapter.PackageArriveAdapter
import com.elrotia.agent.bean.HttpResponseResult
import com.elrotia.agent.bean.arrive.ArriveItemBean
import com.elrotia.agent.bean.arrive.ArriveScanBean
import com.elrotia.agent.http.ApiManager
import com.elrotia.agent.util.CommonCallback
import com.elrotia.agent.util.CommonCode
import com.elrotia.agent.util.IntentIntegrator
import com.elrotia.agent.util.LogUtils
import com.elrotia.agent.util.MyApplication
import com.elrotia.agent.util.SpUtil
import com.elrotia.agent.util.ToastUtil
import com.elrotia.agent.view.ClearableEditText
import com.elrotia.agent.view.CommonCenterDialog
import okhttp3.Call
import okhttp3.Request

class ArriveActivity : BaseActivity(), View.OnClickListener {
    /**
     * Request code given to the scanner; onActivityResult passes a scan result to addToList only
     * when it returns with this code.
     */
    private val REQUEST_WAYBILL = 0x111

    /**
     * The same list instance is handed to PackageArriveAdapter, so it is changed in place and
     * refeshData is called afterwards.
     */
    private var mRecords = ArrayList<ArriveScanBean>()
    private lateinit var mAdapter: PackageArriveAdapter
    /**
     * Set by a check reply that flags a big parcel and cleared only by a successful submit; while
     * true, mBigParcelNum is sent as bigParcelNo on every check.
     */
    private var mHasBigParcel = false
    private var mBigParcelNum = ""
    lateinit var mEtPackageNum: ClearableEditText
    val CONST_SCANNED = "Scanned: "
    val CONST_REMAINING = "Remaining: "
    val CONST_ABNORMAL = "Abnormal: "
    /**
     * These counters feed the three summary TextViews; only the check and submit reply handlers
     * change them.
     */
    private var mScannedNumber = 0
    private var mRemainingNumber = 0
    private var mAbnormalNumber = 0

    /**
     * Read once, when the activity object is built, and sent as networkId in both the check and
     * the submit requests.
     */
    val agentId = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id")

    override fun getContentView(): Int {
        return R.layout.activity_arrive
    }

    /**
     * mEtPackageNum is assigned here, so it must run before any click or scan result reaches
     * addToList.
     */
    override fun initView() {
        super.initView()
        CommonCode.initTitle(this, R.string.text_arrive_scan, true, false)
        findViewById<ImageView>(R.id.iv_pack_scan).setOnClickListener(this)
        findViewById<Button>(R.id.btn_patch_scan_add).setOnClickListener(this)
        findViewById<Button>(R.id.btn_ready_arrive).setOnClickListener(this)
        mEtPackageNum = findViewById(R.id.edt_arrive_package_num)
        initRecycleView()
    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_scan_patches).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_scan_patches).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rv_scan_patches).isNestedScrollingEnabled = false
        // The adapter keeps mRecords, so later adds and clears show up once refeshData is called.
        mAdapter = PackageArriveAdapter(mRecords)
        findViewById<RecyclerView>(R.id.rv_scan_patches).adapter = mAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ready_arrive -> submitArrive()
            R.id.iv_pack_scan -> {
                IntentIntegrator(this).setRequestCode(REQUEST_WAYBILL).initiateScan()
            }
            R.id.btn_patch_scan_add -> {
                addByHand()
            }

        }
    }

    /**
     * Uses the edit field's current text; addToList returns at once when that text is empty.
     */
    fun addByHand() {
        addToList(mEtPackageNum.text.toString())
    }

    /**
     * 提交到达扫描
     */
    private fun submitArrive() {
        // Collects every row, including unchecked big-parcel shipments and abnormal rows, because
        // nothing here filters on isChecked.
        var list = ArrayList<String>()
        for (bean in mRecords) {
            list.add(bean.packageNum)
        }
        var jsonb = JSONObject()
        jsonb["shipmentNos"] = list
        jsonb["networkId"] = agentId
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/batchArrive"), jsonb.toJSONString(), object : CommonCallback() {
            override fun onResponse(r: HttpResponseResult?, id: Int) {
                try {
                    // Only code 200 resets local state; any other code keeps the list so the
                    // operator can submit again, and the server message is toasted in both cases.
                    if (r?.code == 200) {
                        mRecords.clear()
                        mAdapter.refeshData(mRecords)
                        mHasBigParcel = false
                        mBigParcelNum = ""
                        mScannedNumber = 0
                        mRemainingNumber = 0
                        mAbnormalNumber = 0
                        findViewById<TextView>(R.id.tv_scanned_package).text = "$CONST_SCANNED$mScannedNumber"
                        findViewById<TextView>(R.id.tv_remaining_package).text = "$CONST_REMAINING$mRemainingNumber"
                        findViewById<TextView>(R.id.tv_abnormal_package).text = "$CONST_ABNORMAL$mAbnormalNumber"
                        updateScanList()
                    }
                    cancelProcessingDialog()
                    ToastUtil.toast(r?.message)
                } catch (e: Exception) {
                    LogUtils.e(e.toString())
                }
            }

            // On a transport failure the list is left untouched and the exception text is shown as
            // a toast.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                try {
                    cancelProcessingDialog()
                    ToastUtil.toast(e.toString())
                } catch (e1: Exception) {
                    LogUtils.e(e1.toString())
                }
            }

            // The progress dialog opened here is closed in onResponse or onError.
            override fun onBefore(request: Request?, id: Int) {
                super.onBefore(request, id)
                showProcessDialog()
            }
        })
    }

    private fun addToList(waybill: String) {
        if (waybill.isNullOrEmpty()) return
        var waybillNum = waybill
        // Writes the number back into the field, so a camera scan also appears there.
        mEtPackageNum.setText(waybillNum)
        // In big-parcel mode the list is prefilled with the parcel's shipments as unchecked
        // entries, so only the big parcel itself or an already checked match counts as a repeat.
        // Outside that mode any match in the list is a repeat.
        if (mHasBigParcel) { // 有大包裹
            // Example: big parcel P holds A and B, prefilled unchecked. Scanning P is rejected,
            // and scanning A passes until a reply marks A checked. Scanning C passes too, because
            // only listed rows are compared.
            if (waybillNum == mBigParcelNum) {
                ToastUtil.toast("Duplicate waybill number.")
                return
            }
            for (bean in mRecords) {
                if (bean.packageNum == waybillNum && bean.isChecked) {
                    ToastUtil.toast("This waybill number has already been checked")
                    return
                }
            }
        } else {
            for (bean in mRecords) {
                if (bean.packageNum == waybillNum) {
                    ToastUtil.toast("Duplicate waybill number.")
                    return
                }
            }
        }
        // Every number that passes the repeat rules is sent to the server; the list changes only
        // inside the reply handler.
        checkWaybill(waybillNum)
    }

    /**
     * 运单号扫描
     * @param waybillNum
     */
    private fun checkWaybill(waybillNum: String) {
        var json = JSONObject()
        json["shipmentNo"] = waybillNum
        json["networkId"] = agentId
        // bigParcelNo is sent only once an earlier reply has switched on big-parcel mode.
        if (mHasBigParcel) {
            json["bigParcelNo"] = mBigParcelNum
        }
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/arriveCheck"), json.toJSONString(), object : CommonCallback() {
            override fun onResponse(r: HttpResponseResult?, id: Int) {
                try {
                    cancelProcessingDialog()
                    // A reply with no data opens an error dialog and changes no state, whatever
                    // its code.
                    if (TextUtils.isEmpty(r?.data)) {
                        showErrorDialog(r?.message)
                        return
                    }
                    var bean = JSONObject.parseObject(r?.data, ArriveItemBean::class.java) as ArriveItemBean
                    if (bean == null) {
                        showErrorDialog(r?.message)
                        return
                    }
                    // Set before the code switch, so a reply with code 802 or an unknown code that
                    // still flags a big parcel also switches on big-parcel mode.
                    if (bean.isBigParcel) { // 有大包裹
                        mHasBigParcel = true
                        mBigParcelNum = bean.shipmentNo
                    }
                    when (r?.code) {
                        200 -> {
                            // 扫描成功
                            if (!bean.isBigParcel) { // 普通包裹
                                // Ticks off the matching prefilled row. Example: Remaining 3,
                                // Scanned 0 becomes Remaining 2, Scanned 1. With no match, nothing
                                // here changes.
                                for (item in mRecords) { // 标记已扫描运单
                                    if (item.packageNum == bean.shipmentNo) {
                                        item.isChecked = true
                                        mScannedNumber++
                                        mRemainingNumber--
                                        break
                                    }
                                }
                                findViewById<TextView>(R.id.tv_scanned_package).text = "$CONST_SCANNED$mScannedNumber"
                                findViewById<TextView>(R.id.tv_remaining_package).text = "$CONST_REMAINING$mRemainingNumber"
                            } else { // 大包裹
                                // Example: three shipments give "Remaining: 3" and three unchecked
                                // rows. mHasBigParcel is already true by now, so the block below
                                // that adds a row is skipped.
                                var list: List<ArriveItemBean.ShipmentsBean> = bean.shipments
                                mRemainingNumber = list.size
                                findViewById<TextView>(R.id.tv_remaining_package).text = "$CONST_REMAINING$mRemainingNumber"
                                for (b in list) {
                                    mRecords.add(ArriveScanBean(b.shipmentNo, false))
                                }
                            }
                            // Outside big-parcel mode, the checked shipment is added as a new
                            // ticked row and counted as scanned.
                            if (!mHasBigParcel) { // 没有大包裹
                                mRecords.add(ArriveScanBean(bean.shipmentNo, true))
                                mScannedNumber++
                                findViewById<TextView>(R.id.tv_scanned_package).text = "$CONST_SCANNED$mScannedNumber"
                            }
                            updateScanList()
                            mAdapter.refeshData(mRecords)
                        }

                        // The shipment is accepted but flagged. A matching prefilled row is ticked
                        // and counted as abnormal rather than scanned, so Remaining stays the
                        // same.
                        804 -> {
                            showErrorDialog(r.message)
                            if (!bean.isBigParcel) {
                                for (item in mRecords) { // 标记已扫描运单
                                    if (item.packageNum == bean.shipmentNo) {
                                        item.isChecked = true
                                        mAbnormalNumber++
                                        break
                                    }
                                }
                                findViewById<TextView>(R.id.tv_scanned_package).text = "$CONST_SCANNED$mScannedNumber"
                                findViewById<TextView>(R.id.tv_remaining_package).text = "$CONST_REMAINING$mRemainingNumber"
                                findViewById<TextView>(R.id.tv_abnormal_package).text = "$CONST_ABNORMAL$mAbnormalNumber"
                            } else { // 大包裹
                                var list: List<ArriveItemBean.ShipmentsBean> = bean.shipments
                                mRemainingNumber = list.size
                                findViewById<TextView>(R.id.tv_remaining_package).text = "$CONST_REMAINING$mRemainingNumber"
                                for (b in list) {
                                    mRecords.add(ArriveScanBean(b.shipmentNo, false))
                                }
                            }
                            // Outside big-parcel mode, an 804 shipment is added and counted as
                            // scanned, while the abnormal counter stays unchanged.
                            if (!mHasBigParcel) { // 没有大包裹
                                mRecords.add(ArriveScanBean(bean.shipmentNo, true))
                                mScannedNumber++
                                findViewById<TextView>(R.id.tv_scanned_package).text = "$CONST_SCANNED$mScannedNumber"
                            }
                            updateScanList()
                            mAdapter.refeshData(mRecords)
                        }

                        // Adds a ticked row carrying the server message as abnormalDes in either
                        // mode, without checking for an existing prefilled row.
                        803 -> { // 异常
                            showErrorDialog(r.message)
                            var b = ArriveScanBean(bean.shipmentNo, true)
                            b.abnormalDes = r.message
                            mRecords.add(b)
                            mAbnormalNumber++
                            findViewById<TextView>(R.id.tv_scanned_package).text = "$CONST_SCANNED$mScannedNumber"
                            findViewById<TextView>(R.id.tv_abnormal_package).text = "$CONST_ABNORMAL$mAbnormalNumber"
                            mAdapter.refeshData(mRecords)
                            updateScanList()
                        }

                        // Only shows the message; the list and the counters stay as they are.
                        802 -> {
                            showErrorDialog(r.message)
                        }

                        else -> {
                            // Unknown codes show the message twice, once as a toast and once in a
                            // dialog.
                            ToastUtil.toast(r?.message)
                            showErrorDialog(r?.message)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or handling the reply is only logged, so the
                    // screen keeps whatever state it had reached.
                    LogUtils.e(e.toString())
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                try {
                    // Failed checks only close the progress dialog and show no message.
                    cancelProcessingDialog()
                } catch (e1: Exception) {
                    LogUtils.e(e1.toString())
                }
            }

            override fun onBefore(request: Request?, id: Int) {
                super.onBefore(request, id)
                showProcessDialog()
            }
        })
    }

    /**
     * 更新已扫描列表
     */
    private fun updateScanList() {
        // INVISIBLE hides the container but still keeps its layout space.
        if (mRecords.isEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_packages_container).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_packages_container).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null result means the activity result did not come from the scanner, so it is handed
        // to the superclass.
        var result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            when (requestCode) {
                REQUEST_WAYBILL -> {
                    // Null contents means the scan was cancelled and nothing was read.
                    if (result.contents == null) {
                        ToastUtil.toast("Cancelled")
                    } else {
                        addToList(result.contents.toString())
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showConfirmDialog(packageNum: String) {
        // Yes and No both just dismiss the dialog.
        val dialog = CommonCenterDialog(this)
        dialog.setTitle("")
        dialog.setContent("Please double confirm if you have scanned all the waybill numbers in the package")
        dialog.setOkText("Yes")
        dialog.setCancelText("No")
        dialog.setOnConfirmListener(object : CommonCenterDialog.OnConfirmListener {
            override fun onConfirm() {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        dialog.setCancelVisible(true)
        dialog.setOnCancelListener { d -> d.dismiss() }
        dialog.show()
    }

    private fun showErrorDialog(message: String?) {
        // The dialog has a single Confirm button that only dismisses it; callers change their
        // state whether or not the user taps it.
        val dialog = CommonCenterDialog(this)
        dialog.setTitle("Error")
        dialog.setContent(message)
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
