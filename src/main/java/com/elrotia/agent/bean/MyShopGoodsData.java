/*
 * Describes one goods entry in a shop list: ids, name, two image values, prices, commission
 * fields, storage, sale and selected counts, sort, and share fields. goods_id is the only int.
 * Prices, counts, rates and sort are Strings that are never parsed here, so numeric sorting or
 * arithmetic must convert them first. Each accessor simply stores or returns its field.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class MyShopGoodsData implements Serializable {

    /**
     * goods_common_id is a String while goods_id is an int; the two are set separately and never
     * cross-checked.
     */
    private String goods_common_id;
    private String goods_name;
    /**
     * goods_image and goods_image_big are independent, and neither is filled from the other when
     * missing.
     */
    private String goods_image;
    private String goods_image_big;
    /**
     * Price fields are text, so comparing goods_price with goods_marketprice as Strings is
     * lexicographic: for example, "100.00" comes before "99.00".
     */
    private String goods_price;
    private String goods_marketprice;
    private String goods_commission;
    private String goods_storage;
    private int goods_id;
    /**
     * The two share URLs and share_text are stored separately, with no fallback between them.
     */
    private String share_url;
    private String kilishop_share_url;
    private String share_text;
    private String sale_num;
    private String selected_num;
    /**
     * commission_rate and goods_commission are separate fields; nothing here computes one from the
     * other or from goods_price.
     */
    private String commission_rate;
    /**
     * sort is text, so ordering by it compares characters, not numbers.
     */
    private String sort;

    public String getGoods_image_big() {
        return goods_image_big;
    }

    public void setGoods_image_big(String goods_image_big) {
        this.goods_image_big = goods_image_big;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getKilishop_share_url() {
        return kilishop_share_url;
    }

    public void setKilishop_share_url(String kilishop_share_url) {
        this.kilishop_share_url = kilishop_share_url;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setSelected_num(String selected_num) {
        this.selected_num = selected_num;
    }

    public String getSelected_num() {
        return selected_num;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getSale_num() {
        return sale_num;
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

    public void setGoods_common_id(String goods_common_id) {
        this.goods_common_id = goods_common_id;
    }

    public String getGoods_common_id() {
        return goods_common_id;
    }

    public void setGoods_commission(String goods_commission) {
        this.goods_commission = goods_commission;
    }

    public String getGoods_commission() {
        return goods_commission;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return share_url;
    }
}
