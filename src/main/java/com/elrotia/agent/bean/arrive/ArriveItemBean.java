package com.elrotia.agent.bean.arrive;

import java.util.List;

public class ArriveItemBean {

    private boolean isBigParcel;
    private String shipmentNo;
    private List<ShipmentsBean> shipments;

    public boolean isBigParcel() {
        return isBigParcel;
    }

    public void setBigParcel(boolean bigParcel) {
        isBigParcel = bigParcel;
    }

    public String getShipmentNo() {
        return shipmentNo;
    }

    public void setShipmentNo(String shipmentNo) {
        this.shipmentNo = shipmentNo;
    }

    public List<ShipmentsBean> getShipments() {
        return shipments;
    }

    public void setShipments(List<ShipmentsBean> shipments) {
        this.shipments = shipments;
    }

    public static class ShipmentsBean {

        private String shipmentNo;

        public String getShipmentNo() {
            return shipmentNo;
        }

        public void setShipmentNo(String shipmentNo) {
            this.shipmentNo = shipmentNo;
        }
    }
}
