/*
 * Holds a big parcel's number, its creation time and its list of shipments. Each shipment holds
 * udf01 and its own createdAt. The bean has plain getters and setters only, and nothing here fills
 * or checks the list.
 */
package com.elrotia.agent.bean.patch;

import java.util.List;

public class PackHistoryOriginalBean {

    private String bigParcelNo;
    /**
     * Epoch milliseconds.
     */
    private long createdAt;
    /**
     * Null until setShipments is called, so callers iterating it must check for null first.
     */
    private List<ShipmentsBean> shipments;

    public String getBigParcelNo() {
        return bigParcelNo;
    }

    public void setBigParcelNo(String bigParcelNo) {
        this.bigParcelNo = bigParcelNo;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public List<ShipmentsBean> getShipments() {
        return shipments;
    }

    public void setShipments(List<ShipmentsBean> shipments) {
        this.shipments = shipments;
    }

    public static class ShipmentsBean {

        private String udf01;
        /**
         * The shipment's own time, kept apart from the big parcel's createdAt; it is 0 until set.
         */
        private long createdAt;

        public String getUdf01() {
            return udf01;
        }

        public void setUdf01(String udf01) {
            this.udf01 = udf01;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }
    }
}
