/*
 * Holds a shop's id, name, icon, description, background and shop_code through get/set pairs, and
 * is Serializable so it can travel inside MyShopData. shop_id is an int that reads 0 when unset;
 * the other fields are Strings stored unchanged and null until set.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class MyShopInfo implements Serializable {

    private int shop_id;
    private String shop_name;
    private String shop_icon;
    private String shop_desc;
    private String shop_background;
    /**
     * This shop_code is independent of the shop_code field in MyShopData.
     */
    private String shop_code;

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public void setShop_background(String shop_background) {
        this.shop_background = shop_background;
    }

    public String getShop_background() {
        return shop_background;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getShop_code() {
        return shop_code;
    }
}
