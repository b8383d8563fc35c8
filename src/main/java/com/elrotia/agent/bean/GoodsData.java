/*
 * Serializable goods record whose private fields, covering ids, price, stock, commission and shop
 * flags, are exposed through getter and setter pairs. Values are stored as given with no
 * conversion, so prices and counts stay strings, while commission and the shop flag are ints and
 * the goods id is a long.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class GoodsData implements Serializable {
    private String goods_price;
    /**
     * Because this is an int it holds whole numbers only, unlike commission_rate, which is kept as
     * a string.
     */
    private int goods_commission;
    private String goods_name;
    private String goods_image;
    private String goods_storage;
    private String selected_num;
    private String gc_id_1;
    private String store_id;
    /**
     * Stays 0 until setIn_shop is called.
     */
    private int in_shop;
    private String commission_rate;

    /**
     * This id is a string while goods_id below is a long, so the two cannot be swapped for each
     * other without a conversion.
     */
    private String goods_common_id;

    public void setGoods_common_id(String goods_common_id) {
        this.goods_common_id = goods_common_id;
    }

    public String getGoods_common_id() {
        return goods_common_id;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_commission(int goods_commission) {
        this.goods_commission = goods_commission;
    }

    public int getGoods_commission() {
        return goods_commission;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCommission_rate() {
        return commission_rate;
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

    public void setSelected_num(String selected_num) {
        this.selected_num = selected_num;
    }

    public String getSelected_num() {
        return selected_num;
    }

    public void setGc_id_1(String gc_id_1) {
        this.gc_id_1 = gc_id_1;
    }

    public String getGc_id_1() {
        return gc_id_1;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setIn_shop(int in_shop) {
        this.in_shop = in_shop;
    }

    public int getIn_shop() {
        return in_shop;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    /**
     * A long that stays 0 if never set; it is declared after the accessors above but belongs to
     * the same object.
     */
    private long goods_id;

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getGoods_id() {
        return goods_id;
    }
}
