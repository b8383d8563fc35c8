/*
 * Bundles a shop's info with one page of its goods, plus a has_more flag, a shop_code, a
 * shopkeeper flag, a cart count and a share_url. Every nested type it holds is also Serializable,
 * so a whole instance can be serialized together with its goods.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class MyShopData implements Serializable {

    private MyShopInfo shop_info;
    /**
     * has_more and is_shopkeeper are ints, not booleans, and read 0 when unset.
     */
    private int has_more;
    /**
     * This shop_code is separate from the one inside shop_info, and setting one never updates the
     * other.
     */
    private String shop_code;
    private MyShopGoodsList goods_list;
    private int is_shopkeeper;
    private int cart_num;
    private String share_url;

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public int getCart_num() {
        return cart_num;
    }

    public void setIs_shopkeeper(int is_shopkeeper) {
        this.is_shopkeeper = is_shopkeeper;
    }

    public int getIs_shopkeeper() {
        return is_shopkeeper;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getShop_code() {
        return shop_code;
    }


    public void setShop_info(MyShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    public MyShopInfo getShop_info() {
        return shop_info;
    }

    public void setGoods_list(MyShopGoodsList goods_list) {
        this.goods_list = goods_list;
    }

    public MyShopGoodsList getGoods_list() {
        return goods_list;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return share_url;
    }
}
