/*
 * Serializable page of GoodsData results together with paging data (current, last and per-page
 * numbers, a total, from and to bounds, page URLs and a path), plus a category id and name. Every
 * value is set and read through a getter and setter pair with no checks between fields, so nothing
 * keeps current_page within last_page, or from and to within total.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;
import java.util.List;

public class Goodslist implements Serializable {
    private int current_page;
    private int per_page;
    /**
     * Independent of the size of data; nothing compares the two.
     */
    private int total;
    private int last_page;
    private String first_page_url;
    private String last_page_url;
    private String next_page_url;
    private String prev_page_url;
    private String path;
    /**
     * from and to are plain ints, so a page that was never filled in leaves both at 0.
     */
    private int from;
    private int to;
    private String gc_id;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    private String gc_name;

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    /**
     * Stores the list reference itself, so getData returns the same list the caller passed in, and
     * changes made through either are shared.
     */
    public void setData(List<GoodsData> data) {
        this.data = data;
    }


    public List<GoodsData> getData() {
        return data;
    }

    /**
     * Null until setData is called, so callers of getData must handle null.
     */
    private List<GoodsData> data;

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
