/*
 * Holds one invited member's details as private strings reached through getter and setter pairs,
 * covering ids, name, avatars, time, order count and amount, commission and level. No value is
 * parsed, so counts and amounts stay text exactly as they were set.
 */
package com.elrotia.agent.bean;

public class InviteMemberData {
    /**
     * This is separate from avatar and seller_avatar below; each of the three avatar fields has
     * its own accessor pair, and none falls back to another.
     */
    private String member_avatar;
    private String member_id;
    private String member_name;

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_time(String member_time) {
        this.member_time = member_time;
    }

    public String getMember_time() {
        return member_time;
    }

    /**
     * Stores the inviting member's id alongside member_id; nothing checks that the two differ.
     */
    public void setInviter_member_id(String inviter_member_id) {
        this.inviter_member_id = inviter_member_id;
    }

    public String getInviter_member_id() {
        return inviter_member_id;
    }

    /**
     * Counts and money amounts are strings, so the caller has to parse them before doing any
     * arithmetic.
     */
    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setSeller_avatar(String seller_avatar) {
        this.seller_avatar = seller_avatar;
    }

    public String getSeller_avatar() {
        return seller_avatar;
    }

    /**
     * These fields come after the accessors that use them; where they are declared has no effect.
     */
    private String member_time;
    private String inviter_member_id;
    private String order_count;
    private String order_amount;
    private String commission_amount;
    private String level;
    private String avatar;
    private String seller_avatar;


}
