/*
 * Shows a menu screen whose three buttons each start another activity through KiliUtils.startAct.
 * The activity is the shared click listener for all three buttons, and every click is reported to
 * the Sensors Data analytics helper after routing.
 */
package com.elrotia.agent.activity

import android.view.View
import android.widget.Button
import com.elrotia.agent.BaseActivity
import com.elrotia.agent.R
import com.elrotia.agent.util.CommonCode
import com.elrotia.agent.util.KiliUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Entry screen for the dispatch flow. Each of its buttons opens its own screen: packing,
 * dispatching or the returns hub.
 */
class DispatchHomeActivity : BaseActivity(), View.OnClickListener {
    override fun getContentView(): Int {
        return R.layout.activity_dispatch_home
    }

    override fun initView() {
        super.initView()
        CommonCode.initTitle(this, R.string.text_dispatch, true, false)
        // The three buttons share this activity as their listener, so onClick tells them apart
        // only by view id.
        findViewById<Button>(R.id.btn_dispatch_home_pack).setOnClickListener(this)
        findViewById<Button>(R.id.btn_dispatch_home_dispatch).setOnClickListener(this)
        findViewById<Button>(R.id.btn_dispatch_home_return).setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_dispatch_home_pack -> {
                KiliUtils.startAct(this, PackActivity::class.java)
            }
            R.id.btn_dispatch_home_dispatch -> {
                KiliUtils.startAct(this, DispatchActivity::class.java)
            }
            R.id.btn_dispatch_home_return -> KiliUtils.startAct(this, ReturnActivity::class.java)
        }
        // Runs after the when block for every click, including a null view or an unmatched id,
        // which start nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
