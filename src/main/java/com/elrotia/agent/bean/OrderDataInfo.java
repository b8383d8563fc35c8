/*
 * Holds one order line for an agent view: order, shop, member and goods ids, prices, amounts,
 * commission fields, counts, a timeline of order events and tech_fee. It also holds nested
 * OrderInfo and GoodsInfo objects and a list of AgentGoodsInfo with agent totals. Only id is an
 * int; all amounts and times are Strings passed through unchanged, so totals such as
 * agent_goods_amount are not computed from the list here. The class does not implement
 * Serializable, so Java serialization of an instance fails with NotSerializableException.
 */
package com.elrotia.agent.bean;

import java.util.ArrayList;

public class OrderDataInfo {

    /**
     * Primitive int, so it reads 0 when unset. The other ids are Strings, so shop_id here is text
     * while MyShopInfo holds it as an int.
     */
    private int id;
    private String order_id;
    private String shop_id;
    private String member_id;
    private String goods_common_id;
    private String goods_id;
    /**
     * goods_price, goods_amount and goods_num are separate, and nothing multiplies price by num to
     * check the amount: price "10", num "3" and amount "25" are held as is.
     */
    private String goods_price;
    private String   goods_amount;
    /**
     * goods_commission and commission_amount are also independent Strings.
     */
    private String goods_commission;
    private String commission_amount;
    private String goods_num;
    /**
     * commission_status is text, and no set of allowed values is enforced here.
     */
    private String commission_status;
    /**
     * The timeline fields are raw text and independent of each other; an unset one is null, not
     * empty.
     */
    private String order_time;
    private String pay_time;
    private String received_time;
    private String money_got_time;
    private String cancel_time;
    /**
     * tech_fee is not added to or subtracted from any amount here.
     */
    private String tech_fee;
    /**
     * Nested objects are held by reference, returned as is, and null until set.
     */
    private OrderInfo order_info;
    private GoodsInfo goods_info;

    /**
     * getAgent_goods_info returns the same ArrayList, so edits made through it change this bean,
     * and it may be null.
     */
    private ArrayList<AgentGoodsInfo>  agent_goods_info;
    /**
     * agent_goods_amount and agent_commission_amount are set independently and are not sums over
     * agent_goods_info.
     */
    private String agent_goods_amount;
    private String agent_commission_amount;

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

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setGoods_common_id(String goods_common_id) {
        this.goods_common_id = goods_common_id;
    }

    public String getGoods_common_id() {
        return goods_common_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_commission(String goods_commission) {
        this.goods_commission = goods_commission;
    }

    public String getGoods_commission() {
        return goods_commission;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setCommission_status(String commission_status) {
        this.commission_status = commission_status;
    }

    public String getCommission_status() {
        return commission_status;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_time() {
        return order_time;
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

    public void setTech_fee(String tech_fee) {
        this.tech_fee = tech_fee;
    }

    public String getTech_fee() {
        return tech_fee;
    }

    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public void setGoods_info(GoodsInfo goods_info) {
        this.goods_info = goods_info;
    }

    public GoodsInfo getGoods_info() {
        return goods_info;
    }

    public void setAgent_goods_info(ArrayList<AgentGoodsInfo> agent_goods_info) {
        this.agent_goods_info = agent_goods_info;
    }

    public ArrayList<AgentGoodsInfo> getAgent_goods_info() {
        return agent_goods_info;
    }

    public void setAgent_goods_amount(String agent_goods_amount) {
        this.agent_goods_amount = agent_goods_amount;
    }

    public String getAgent_goods_amount() {
        return agent_goods_amount;
    }

    public void setAgent_commission_amount(String agent_commission_amount) {
        this.agent_commission_amount = agent_commission_amount;
    }

    public String getAgent_commission_amount() {
        return agent_commission_amount;
    }
}
