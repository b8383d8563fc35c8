/*
 * Holds five commission and withdrawal totals as Strings behind get/set pairs, unparsed and
 * unchecked. It is Serializable with no declared serialVersionUID, so the runtime derives one from
 * the class structure, and adding, removing or retyping a field changes it.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class MoneyInfo implements Serializable {

    /**
     * Stored as given; it is not computed from the other four fields.
     */
    private String commission_total;
    private String withdrawalsg;
    private String trading;
    private String withdrawing;
    private String withdrawed;

    public void setCommission_total(String commission_total) {
        this.commission_total = commission_total;
    }

    public String getCommission_total() {
        return commission_total;
    }

    public void setWithdrawalsg(String withdrawalsg) {
        this.withdrawalsg = withdrawalsg;
    }

    public String getWithdrawalsg() {
        return withdrawalsg;
    }

    public void setTrading(String trading) {
        this.trading = trading;
    }

    public String getTrading() {
        return trading;
    }

    public void setWithdrawing(String withdrawing) {
        this.withdrawing = withdrawing;
    }

    public String getWithdrawing() {
        return withdrawing;
    }

    public void setWithdrawed(String withdrawed) {
        this.withdrawed = withdrawed;
    }

    public String getWithdrawed() {
        return withdrawed;
    }
}
