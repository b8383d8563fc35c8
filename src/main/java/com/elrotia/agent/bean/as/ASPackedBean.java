/*
 * Holds a list of big parcels. Each has a number, a creation time, a dispatched flag and the
 * parcels packed in it. Every field is reached only through plain getters and setters, with no
 * checks or defaults beyond Java's own.
 */
package com.elrotia.agent.bean.as;

import java.util.List;

public class ASPackedBean {

    /**
     * Null until setData is called, so readers of getData must handle null as well as an empty
     * list.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

    /**
     * One big parcel. dispatched starts false and createdAt starts 0 until they are set.
     */
    public static class ListBean {

        private String bigParcelNo;
        /**
         * Epoch milliseconds.
         */
        private long createdAt;
        private boolean dispatched;
        /**
         * Null until setShipments is called; each SmallPackBean carries only its shipment number.
         */
        private List<SmallPackBean> shipments;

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

        public boolean isDispatched() {
            return dispatched;
        }

        public void setDispatched(boolean dispatched) {
            this.dispatched = dispatched;
        }

        public List<SmallPackBean> getShipments() {
            return shipments;
        }

        public void setShipments(List<SmallPackBean> shipments) {
            this.shipments = shipments;
        }
    }

    /**
     * One parcel inside a big parcel, shown by view.as.ASSmallPackedItem.
     */
    public static class SmallPackBean {

        private String shipmentNo;

        public String getShipmentNo() {
            return shipmentNo;
        }

        public void setShipmentNo(String shipmentNo) {
            this.shipmentNo = shipmentNo;
        }
    }
}
