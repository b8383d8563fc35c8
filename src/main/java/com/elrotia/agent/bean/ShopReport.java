/*
 * Five public string figures; none is parsed, summed or checked against today_income here.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class ShopReport implements Serializable {

    public String today_order_income;
    public String today_member_income;
    public String today_order;
    public String notice_num;
    public String today_income;

}
