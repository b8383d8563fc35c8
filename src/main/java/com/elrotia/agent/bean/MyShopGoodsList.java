/*
 * Holds one page of shop goods in data, alongside paging fields: current, last and per-page
 * counts, from, to, total, and the first, last, next, prev and path URLs. Every value is stored
 * exactly as set. Nothing derives last_page from total and per_page, or checks that the size of
 * data fits per_page.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyShopGoodsList implements Serializable {

    /**
     * Page numbers and counts are ints and read 0 when never set.
     */
    private int current_page;
    private String first_page_url;
    private int from;
    private int last_page;
    private String last_page_url;
    /**
     * next_page_url and prev_page_url are plain Strings that may be null, and nothing here builds
     * them from path.
     */
    private String next_page_url;
    private String path;
    private int per_page;
    private String prev_page_url;
    private int to;
    private int total;
    /**
     * getData returns this same ArrayList, so changes made through it alter the bean. It is null
     * until setData runs, so callers must check it before iterating.
     */
    private ArrayList<MyShopGoodsData> data;

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setData(ArrayList<MyShopGoodsData> data) {
        this.data = data;
    }

    public ArrayList<MyShopGoodsData> getData() {
        return data;
    }

    public void setFirst_page_url(String first_page_url) {
        this.first_page_url = first_page_url;
    }

    public String getFirst_page_url() {
        return first_page_url;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page_url(String last_page_url) {
        this.last_page_url = last_page_url;
    }

    public String getLast_page_url() {
        return last_page_url;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPrev_page_url(String prev_page_url) {
        this.prev_page_url = prev_page_url;
    }

    public String getPrev_page_url() {
        return prev_page_url;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public int getTo() {
        return to;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
