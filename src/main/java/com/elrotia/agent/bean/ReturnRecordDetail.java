package com.elrotia.agent.bean;

/**
 * A row of a return shipment: the same record as {@link ReturnRecordDetailList}, read through
 * getters, with the type as a number (1 after-sale).
 */
public class ReturnRecordDetail extends ReturnRecordDetailList {

    public String getOrderNo() {
        return orderno;
    }

    public int getOrderType() {
        try {
            return type == null ? 0 : Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
