/*
 * Plain return-order row: two strings and an int orderType that defaults to 0.
 */
package com.elrotia.agent.bean;

public class ReturnOrderListItem {

    public String orderNo;
    public String order_op;
    public int orderType;

}
