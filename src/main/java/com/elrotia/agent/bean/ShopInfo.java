/*
 * Six public strings describing a shop; even commission_amount stays text and is never parsed
 * here.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class ShopInfo implements Serializable {
    public String shop_id;
    public String shop_name;
    public String shop_desc;
    public String shop_icon;
    public String shop_code;
    public String commission_amount;
}
