/*
 * Shows a paged history of packed parcels from the shipments packages endpoint in a list that
 * supports pull-to-refresh and load-more. Each request sends mCurrentPage. Each response flattens
 * every package into a header row, one child row per shipment and a blank separator row, and
 * appends them to a list that the adapter shares. A refresh resets the page to 1, so a successful
 * response clears the old rows before appending. A load-more response adds its rows after the
 * existing ones. Both callbacks first hide the progress dialog and stop the list's loading
 * indicators.
 */
package com.elrotia.agent.activity

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.elrotia.agent.BaseActivity
import com.elrotia.agent.R
import com.elrotia.agent.adapter.PackHistoryAdapter
import com.elrotia.agent.bean.HttpResponseResult
import com.elrotia.agent.bean.patch.PackHistoryBean
import com.elrotia.agent.bean.patch.PackHistoryOriginalBean
import com.elrotia.agent.http.ApiManager
import com.elrotia.agent.util.CommonCallback
import com.elrotia.agent.util.CommonCode
import com.elrotia.agent.util.LogUtils
import com.elrotia.agent.util.ToastUtil
import kotlinx.android.synthetic.main.activity_pack_history.*
import okhttp3.Call
import okhttp3.Request

class PackHistoryActivity : BaseActivity() {
    /**
     * Rows of every loaded page, in display order. The adapter is built on this same instance, and
     * only a successful page-1 response clears it.
     */
    private var mPackHistoryList: ArrayList<PackHistoryBean> = ArrayList()
    /**
     * 1-based page number sent as pageNum; pull-to-refresh resets it to 1 and load-more advances
     * it, and steps it back when that request fails or the server refuses it.
     */
    private var mCurrentPage = 1
    private lateinit var mPackHistoryAdapter: PackHistoryAdapter

    override fun getContentView(): Int {
        return R.layout.activity_pack_history
    }

    override fun initView() {
        super.initView()
        CommonCode.initTitle(this, R.string.text_pack_history, true, false)
        initRecyclerView()
    }

    /**
     * Loads the first page; mCurrentPage is still 1 here, so a successful response replaces the
     * rows rather than appending to them.
     */
    override fun initData() {
        super.initData()
        getPackedPackages()
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        rv_pack_history.layoutManager = linearLayoutManager
        rv_pack_history.itemAnimator = DefaultItemAnimator()
        rv_pack_history.isNestedScrollingEnabled = false
        // The adapter gets this activity's list instance, so rows appended later are the ones
        // refreshData shows.
        mPackHistoryAdapter = PackHistoryAdapter(mPackHistoryList)
        rv_pack_history.adapter = mPackHistoryAdapter
        rv_pack_history.setPullRefreshEnabled(true)
        rv_pack_history.setLoadingMoreEnabled(true)
        rv_pack_history.setLoadingMoreProgressStyle(17)
        rv_pack_history.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                mCurrentPage = 1
                getPackedPackages()
            }

            override fun onLoadMore() {
                // For example, from page 2 this requests page 3. If that request fails, the
                // callbacks step back to 2, so the next load-more asks for page 3 again.
                mCurrentPage++
                getPackedPackages()
            }
        })
    }

    private fun getPackedPackages(){
        val params = HashMap<String, String>()
        params["pageNum"] = mCurrentPage.toString()
        // Page size counts packages, not rows: each package adds two rows plus one per shipment,
        // so a package with 3 shipments adds 5 rows.
        params["pageSize"] = "10"
        ApiManager.mGet(CommonCode.getDmsApiUrl("/v1/shipments/packages/page")
            ,params
            ,object : CommonCallback(){
                override fun onBefore(request: Request, id: Int) {
                    super.onBefore(request, id)
                    showProcessDialog()
                }
                // A failed request leaves the rows unchanged. It only undoes a load-more page step
                // and stops the indicators.
                override fun onError(call: Call, e: Exception, id: Int) {
                    try {
                        if (mCurrentPage > 1) mCurrentPage--
                        cancelProcessingDialog()
                        // Both indicators are stopped because the callback cannot tell whether a
                        // refresh or a load-more started the request.
                        rv_pack_history.refreshComplete()
                        rv_pack_history.loadMoreComplete()
                    } catch (e: Exception) {
                        LogUtils.e(e.toString())
                    }
                }
                override fun onResponse(response: HttpResponseResult, id: Int) {
                    try{
                        cancelProcessingDialog()
                        rv_pack_history.refreshComplete()
                        rv_pack_history.loadMoreComplete()
                        if (response.isOk) {
                            // Clearing happens only after a successful page-1 response, so a
                            // failed refresh keeps the rows already on screen.
                            if (mCurrentPage == 1) {
                                mPackHistoryList.clear()
                            }
                            // The response data is parsed as an object whose "list" array holds
                            // the packages of this page.
                            val dataObj: JSONObject = JSONObject.parseObject(response.data)
                            val packageLists: JSONArray? = dataObj.get("list") as JSONArray?
                            val list: List<PackHistoryOriginalBean>? = JSONObject.parseArray(packageLists!!.toJSONString(), PackHistoryOriginalBean::class.java)
                            // A missing or empty page returns here, after the adapter is
                            // refreshed (a refresh may have just cleared the rows).
                            if (list ==null || list.isEmpty()) {
                                mPackHistoryAdapter.refreshData(mPackHistoryList)
                                return
                            }
                            // Example: a package with shipments A and B yields header, A, B,
                            // blank, in that order, so each package's children sit directly under
                            // its header.
                            for (item: PackHistoryOriginalBean in list) {
                                var row = PackHistoryBean();
                                row.describe = item.bigParcelNo;
                                row.time = item.createdAt.toString() ;
                                row.type = PackHistoryAdapter.ITEM_TYPE_BIG ;
                                mPackHistoryList.add(row);
                                val shipments = item.shipments
                                if (shipments != null && shipments.isNotEmpty()) {
                                    // Null entries in the shipments array are skipped and produce
                                    // no row.
                                    for (shipment: PackHistoryOriginalBean.ShipmentsBean? in shipments) {
                                        if (shipment != null) {
                                            var shipmentRow = PackHistoryBean();
                                            shipmentRow.describe = shipment.udf01;
                                            shipmentRow.time = shipment.createdAt.toString() ;
                                            shipmentRow.type = PackHistoryAdapter.ITEM_TYPE_CHILD;
                                            mPackHistoryList.add(shipmentRow);
                                        }
                                    }
                                }
                                // A new bean is needed here, because changing the header row's
                                // type would turn the header into the blank row.
                                row= PackHistoryBean();
                                row.type = PackHistoryAdapter.ITEM_TYPE_BLANK;
                                mPackHistoryList.add(row);
                            }
                            mPackHistoryAdapter.refreshData(mPackHistoryList)
                        } else {
                            // A refused response shows the server message and undoes a load-more
                            // page step, leaving the rows as they were.
                            if (mCurrentPage > 1) mCurrentPage--
                            ToastUtil.toast(response.message)
                        }
                    }catch(e: Exception){
                        LogUtils.e(e.toString())
                    }
                }
            })

    }
}
