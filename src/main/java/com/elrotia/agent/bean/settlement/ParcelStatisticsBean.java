/*
 * TotalBean holds four int counts: arrived, in transit, returned and signed. Each DetailsBean row
 * holds a date string plus arrived, returned and signed counts, but no in-transit count. The
 * totals and the rows are separate fields. Nothing here sums the rows into the total or checks
 * that they agree. The bean has plain getters and setters only.
 */
package com.elrotia.agent.bean.settlement;

import java.util.List;

/**
 * A month's parcel counts: the totals and one row per day.
 */
public class ParcelStatisticsBean {

    /**
     * Null until setTotal is called; its int counts start at 0, so an unset count reads as zero,
     * not as missing.
     */
    private TotalBean total;
    /**
     * Null until setDetails is called; one entry per day, in whatever order it was set.
     */
    private List<DetailsBean> details;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * inTransitQty exists only here, in the totals, and has no per-day counterpart in DetailsBean.
     */
    public static class TotalBean {

        private int arriveQty;
        private int inTransitQty;
        private int returnQty;
        private int signQty;

        public int getArriveQty() {
            return arriveQty;
        }

        public void setArriveQty(int arriveQty) {
            this.arriveQty = arriveQty;
        }

        public int getInTransitQty() {
            return inTransitQty;
        }

        public void setInTransitQty(int inTransitQty) {
            this.inTransitQty = inTransitQty;
        }

        public int getReturnQty() {
            return returnQty;
        }

        public void setReturnQty(int returnQty) {
            this.returnQty = returnQty;
        }

        public int getSignQty() {
            return signQty;
        }

        public void setSignQty(int signQty) {
            this.signQty = signQty;
        }
    }

    /**
     * One day's counts; date is a string and is not parsed or checked here.
     */
    public static class DetailsBean {

        private String date;
        private int arriveQty;
        private int returnQty;
        private int signQty;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getArriveQty() {
            return arriveQty;
        }

        public void setArriveQty(int arriveQty) {
            this.arriveQty = arriveQty;
        }

        public int getReturnQty() {
            return returnQty;
        }

        public void setReturnQty(int returnQty) {
            this.returnQty = returnQty;
        }

        public int getSignQty() {
            return signQty;
        }

        public void setSignQty(int signQty) {
            this.signQty = signQty;
        }
    }
}
