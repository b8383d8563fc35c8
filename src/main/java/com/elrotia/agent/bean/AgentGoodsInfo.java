/*
 * Holds one goods entry as text fields plus a list of spec strings, each reached through a getter
 * and setter pair. Nothing is parsed or validated, so the count and price stay strings exactly as
 * they were set.
 */
package com.elrotia.agent.bean;

import java.util.ArrayList;

public class AgentGoodsInfo {
    private String goods_num;

    private String goods_price;
    private String goods_name;
    private String goods_image;
    /**
     * Stored by reference: setSpec keeps the caller's list and getSpec returns that same list, so
     * edits made through either side are shared.
     */
    private ArrayList<String> spec;

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setSpec(ArrayList<String> spec) {
        this.spec = spec;
    }

    public ArrayList<String> getSpec() {
        return spec;
    }
}
