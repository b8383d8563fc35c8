/*
 * Holds a snapshot of a member's account: state, money balances, mobile number, withdrawal
 * settings and two avatar values, each behind a get/set pair. withdraw_status is the only int. The
 * balances, withdraw_rate and withdraw_min are Strings that are never parsed here, so any
 * comparison, such as checking an amount against withdraw_min, needs conversion by the caller.
 */
package com.elrotia.agent.bean;

public class MemberInfo {

    private String member_state;
    /**
     * The three money fields are separate Strings, and member_money is neither derived from nor
     * checked against the frozen or comming values.
     */
    private String member_money;
    private String member_frozen_money;
    private String member_comming_money;
    private String member_mobile;
    /**
     * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int withdraw_status;
    private String withdraw_rate;
    private String withdraw_min;
    /**
     * avatar and seller_avatar are independent, and neither falls back to the other when null.
     */
    private String avatar;
    private String seller_avatar;

    public void setMember_state(String member_state) {
        this.member_state = member_state;
    }

    public String getMember_state() {
        return member_state;
    }

    public void setMember_money(String member_money) {
        this.member_money = member_money;
    }

    public String getMember_money() {
        return member_money;
    }

    public void setMember_frozen_money(String member_frozen_money) {
        this.member_frozen_money = member_frozen_money;
    }

    public String getMember_frozen_money() {
        return member_frozen_money;
    }

    public void setMember_comming_money(String member_comming_money) {
        this.member_comming_money = member_comming_money;
    }

    public String getMember_comming_money() {
        return member_comming_money;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setWithdraw_status(int withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public int getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_rate(String withdraw_rate) {
        this.withdraw_rate = withdraw_rate;
    }

    public String getWithdraw_rate() {
        return withdraw_rate;
    }

    public void setWithdraw_min(String withdraw_min) {
        this.withdraw_min = withdraw_min;
    }

    public String getWithdraw_min() {
        return withdraw_min;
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
}
