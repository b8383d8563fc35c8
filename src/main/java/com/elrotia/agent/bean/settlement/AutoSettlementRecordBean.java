/*
 * The date and amount are kept as the strings they were given and are not parsed. details holds
 * one DetailsBean per order, whose order_sn, type and commission_amount are also strings. There
 * are only plain getters and setters, with no checks.
 */
package com.elrotia.agent.bean.settlement;

import java.util.List;

/**
 * One day's automatic settlement and the orders it paid.
 */
public class AutoSettlementRecordBean {

    private String date;
    /**
     * Text, not a number, so adding it up or comparing it against the details' commission_amount
     * values needs parsing by the caller.
     */
    private String amount;
    /**
     * Null until setDetails is called; an empty list and null both mean no orders here.
     */
    private List<DetailsBean> details;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One paid order. The underscore field names carry into the accessors, as in getOrder_sn and
     * getCommission_amount.
     */
    public static class DetailsBean {

        private String order_sn;
        private String type;
        private String commission_amount;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCommission_amount() {
            return commission_amount;
        }

        public void setCommission_amount(String commission_amount) {
            this.commission_amount = commission_amount;
        }
    }
}
