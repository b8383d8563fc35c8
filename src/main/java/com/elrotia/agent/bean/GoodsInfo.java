/*
 * Holds a goods name, an image string and a list of spec strings through getter and setter pairs.
 * The spec list is stored and returned by reference, so the caller and this object share a single
 * list.
 */
package com.elrotia.agent.bean;

import java.util.ArrayList;

public class GoodsInfo {
    private String goods_name;
    private String goods_image;
    private ArrayList<String> spec;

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
