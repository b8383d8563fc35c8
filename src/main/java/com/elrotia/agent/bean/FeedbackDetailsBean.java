package com.elrotia.agent.bean;

import java.util.List;

public class FeedbackDetailsBean {

    private String status;
    private String notice;
    private String goods_url;
    private String apply_status;
    private String reply_remark;
    private List<String> picture;
    private List<String> up_goods_image;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getReply_remark() {
        return reply_remark;
    }

    public void setReply_remark(String reply_remark) {
        this.reply_remark = reply_remark;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public List<String> getUp_goods_image() {
        return up_goods_image;
    }

    public void setUp_goods_image(List<String> up_goods_image) {
        this.up_goods_image = up_goods_image;
    }
}
