/*
 * Holds one income or commission entry linked to an order: two member ids, goods and commission
 * amounts, status fields, a set of timestamps, an amount, a member name, two type fields and a
 * state. Only id is an int; every other value is a String passed through its get/set pair
 * unchanged, with no parsing, validation or defaults beyond Java's null and 0.
 */
package com.elrotia.agent.bean;

public class MemberIncomeRecord {

    /**
     * Primitive int, so a record whose id was never set reports 0.
     */
    private int id;
    private String order_id;
    private String invite_member_id;
    private String member_id;
    /**
     * Amounts are text, so summing several records means parsing each one, and the caller must
     * handle a null or non-numeric value.
     */
    private String goods_amount;
    private String commission_amount;
    private String commission_status;
    /**
     * The timestamps from pay_time to order_time are independent Strings; nothing here enforces an
     * order among them or fills one from another.
     */
    private String pay_time;
    private String received_time;
    private String money_got_time;
    private String cancel_time;
    private String order_time;
    /**
     * commission_type and comm_type are two separate fields with separate accessors, and setting
     * one never changes the other.
     */
    private String commission_type;
    private String amount;
    private String member_name;
    private String comm_type;
    /**
     * state and commission_status are likewise kept apart and are never synchronized.
     */
    private String state;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setInvite_member_id(String invite_member_id) {
        this.invite_member_id = invite_member_id;
    }

    public String getInvite_member_id() {
        return invite_member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_status(String commission_status) {
        this.commission_status = commission_status;
    }

    public String getCommission_status() {
        return commission_status;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
    }

    public String getReceived_time() {
        return received_time;
    }

    public void setMoney_got_time(String money_got_time) {
        this.money_got_time = money_got_time;
    }

    public String getMoney_got_time() {
        return money_got_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setCommission_type(String commission_type) {
        this.commission_type = commission_type;
    }

    public String getCommission_type() {
        return commission_type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns amount as stored; it is not computed from goods_amount or commission_amount.
     */
    public String getAmount() {
        return amount;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setComm_type(String comm_type) {
        this.comm_type = comm_type;
    }

    public String getComm_type() {
        return comm_type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
