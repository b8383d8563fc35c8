/*
 * Five public String fields, read and written directly; declared Serializable, without accessors.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class OrderIncomeRecord implements Serializable {

    public String member_name;
    public String goods_amount;
    public String commission_amount;
    public String pay_time;
    public String state;
}
