/*
 * Carries a page marker string and a tab-change flag as public fields; the constructor sets both
 * together, and readers access them directly.
 */
package com.elrotia.agent.event;

/**
 *    desc   : 售后列表状态切换并刷新事件
 */
public class AfterSaleStatusTypeEvent {

    public String refreshPage = "0000";

    /**
     * 0：进入页面时，点击tab触发刷新
     * 1：点击fragment页面item时，刷新选择tab
     */
    public int isChangeTab = 0;


    public AfterSaleStatusTypeEvent(String refreshPage_, int isChangeTab_) {
        this.refreshPage = refreshPage_;
        this.isChangeTab = isChangeTab_;
    }
}
