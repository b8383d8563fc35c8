/*
 * Public-field order row: goods_count is the only numeric field, amounts and time stay strings,
 * and images is null until assigned.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class OrderList implements Serializable {
    public String id;
    public String order_sn;
    public String buyer_name;
    public String order_time;
    public String order_state;
    public String goods_amount;
    public String commission_amount;
    public int goods_count;
    public String[] images;
}
