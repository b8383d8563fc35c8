/*
 * Holds one flat record of a shop tied to an inviting member: its description, status flags,
 * counters, money totals, bank fields, application timeline and member name, each behind a plain
 * get/set pair. Only shop_id is an int; every other value, including counts, amounts, rates and
 * times, is kept as a String and is never parsed or checked here, so callers must convert it and
 * handle null or malformed text themselves. No constructor is declared, so a new instance starts
 * with shop_id at 0 and every String null until its setter runs.
 */
package com.elrotia.agent.bean;

public class InviteShopMemberData {

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null, and callers cannot
     * tell a missing id from a real 0.
     */
    private int shop_id;
    private String member_id;
    private String invite_member_id;
    private String shop_name;
    private String apply_status;
    private String shop_status;
    /**
     * Kept as a String, not a boolean, so any test must compare text and must allow for null.
     */
    private String is_recommended;
    private String shop_desc;
    private String shop_code;
    private String shop_icon;
    private String shop_background;
    private String shop_qrcode;
    /**
     * The time fields here and from apply_time to approved_time are raw text with no format
     * enforced, so ordering or comparing them needs parsing first.
     */
    private String opened_time;
    private String end_time;
    private String sort;
    /**
     * The counters and money fields from here to commission_amount are Strings too, so comparing
     * them as text goes wrong: for example, "9" sorts after "10".
     */
    private String view_counts;
    private String onsale_num;
    private String sale_counts;
    private String member_counts;
    private String sale_amount;
    private String commission_amount;
    /**
     * Bank fields are stored and returned exactly as given, with no masking or validation in this
     * class.
     */
    private String bank_name;
    private String bank_local;
    private String bank_account;
    private String shop_type;
    /**
     * invite_rate is text with no range or scale applied, so the caller that turns it into a
     * number decides its units.
     */
    private String invite_rate;
    private String apply_time;
    private String due_time;
    private String approved_time;
    private String approve_remark;
    private String member_name;
    /**
     * status is a separate field from apply_status and shop_status, and no setter keeps them in
     * step, so each must be set on its own.
     */
    private String status;
    private String sub_commission;

    /**
     * Returns the stored value, which is null until setSub_commission has been called.
     */
    public String getSub_commission() {
        return sub_commission;
    }

    /**
     * Stores the reference unchanged, so null or empty text is accepted and read back as is.
     */
    public void setSub_commission(String sub_commission) {
        this.sub_commission = sub_commission;
    }


    /**
     * Accepts any int, including 0 or negatives, because nothing guards the range.
     */
    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    /**
     * invite_member_id and member_id are independent Strings, and nothing here requires them to
     * differ.
     */
    public void setInvite_member_id(String invite_member_id) {
        this.invite_member_id = invite_member_id;
    }

    public String getInvite_member_id() {
        return invite_member_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setIs_recommended(String is_recommended) {
        this.is_recommended = is_recommended;
    }

    public String getIs_recommended() {
        return is_recommended;
    }

    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getShop_code() {
        return shop_code;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_background(String shop_background) {
        this.shop_background = shop_background;
    }

    public String getShop_background() {
        return shop_background;
    }

    public void setShop_qrcode(String shop_qrcode) {
        this.shop_qrcode = shop_qrcode;
    }

    public String getShop_qrcode() {
        return shop_qrcode;
    }

    public void setOpened_time(String opened_time) {
        this.opened_time = opened_time;
    }

    public String getOpened_time() {
        return opened_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * sort is a String, so ordering by it compares characters, not numbers.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setView_counts(String view_counts) {
        this.view_counts = view_counts;
    }

    public String getView_counts() {
        return view_counts;
    }

    public void setOnsale_num(String onsale_num) {
        this.onsale_num = onsale_num;
    }

    public String getOnsale_num() {
        return onsale_num;
    }

    public void setSale_counts(String sale_counts) {
        this.sale_counts = sale_counts;
    }

    public String getSale_counts() {
        return sale_counts;
    }

    public void setMember_counts(String member_counts) {
        this.member_counts = member_counts;
    }

    public String getMember_counts() {
        return member_counts;
    }

    public void setSale_amount(String sale_amount) {
        this.sale_amount = sale_amount;
    }

    public String getSale_amount() {
        return sale_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_local(String bank_local) {
        this.bank_local = bank_local;
    }

    public String getBank_local() {
        return bank_local;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setInvite_rate(String invite_rate) {
        this.invite_rate = invite_rate;
    }

    public String getInvite_rate() {
        return invite_rate;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setDue_time(String due_time) {
        this.due_time = due_time;
    }

    public String getDue_time() {
        return due_time;
    }

    public void setApproved_time(String approved_time) {
        this.approved_time = approved_time;
    }

    public String getApproved_time() {
        return approved_time;
    }

    public void setApprove_remark(String approve_remark) {
        this.approve_remark = approve_remark;
    }

    public String getApprove_remark() {
        return approve_remark;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns status only and does not combine it with apply_status or shop_status.
     */
    public String getStatus() {
        return status;
    }
}
