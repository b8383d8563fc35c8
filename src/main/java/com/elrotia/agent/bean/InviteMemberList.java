/*
 * Page of InviteShopMemberData entries with paging numbers, page URLs and a path, plus share text,
 * share links and a shop type. Every value goes through a getter and setter pair with no checks
 * across fields, so the paging numbers, has_more and the list size hold only what was set.
 */
package com.elrotia.agent.bean;

import java.util.List;

public class InviteMemberList {
    /**
     * Stays 0 until set; nothing ties it to last_page.
     */
    private int current_page;

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    /**
     * The share text and both share URLs sit on the page object, so they travel with the page data
     * rather than with any single member.
     */
    private String share_text;
    private String kilishop_share_url;

    public String getKilishop_share_url() {
        return kilishop_share_url;
    }

    public void setKilishop_share_url(String kilishop_share_url) {
        this.kilishop_share_url = kilishop_share_url;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    /**
     * Keeps the caller's list reference, and getData returns that same list.
     */
    public void setData(List<InviteShopMemberData> data) {
        this.data = data;
    }

    public List<InviteShopMemberData> getData() {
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

    /**
     * An int rather than a boolean, so callers decide which values mean more pages; it is not
     * derived from current_page and last_page.
     */
    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public int getHas_more() {
        return has_more;
    }

    private String first_page_url;
    private int from;
    private int last_page;
    private String last_page_url;
    private String next_page_url;
    private String path;
    private int per_page;
    private String prev_page_url;
    private int to;
    private int total;
    /**
     * Stays 0 if never set.
     */
    private int has_more;

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_type() {
        return shop_type;
    }

    /**
     * A free string; no set of allowed values is enforced.
     */
    private String shop_type;

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return share_url;
    }

    private String share_url;

    /**
     * Null until setData is called, so getData can return null.
     */
    private List<InviteShopMemberData> data;


}
