/*
 * Holds one record as private fields behind getter and setter pairs, with a nested
 * WithDrawRecordDetailInfo for the linked withdrawal. Every amount is a String, so the class does
 * no arithmetic, rounding or parsing; a caller that compares or adds amounts must convert them
 * itself and handle text that is not a number. Setters store what they get, null included.
 */
package com.elrotia.agent.bean;

public class WithDrawRecordDetail {

    /**
     * The only numeric field; it defaults to 0 when never set, while every String field defaults
     * to null.
     */
    private int id;
    private String member_id;
    private String money_type;
    private String money_value;
    /**
     * money_last, commission_last and frozen_last each sit beside a current value, but nothing
     * here derives one from the other, so updating money does not change money_last or any other
     * field.
     */
    private String money_last;
    private String money;
    private String commission_last;
    private String commission;
    private String frozen_last;
    private String frozen;
    private String log_msg;
    private String admin_id;
    private String updated_at;
    private String record_id;
    private String trade_no;
    private String type;
    private String symbol;
    /**
     * Stored by reference: the getter returns the very object passed to the setter, so changes
     * made through it show up in this record, and it stays null until set.
     */
    private WithDrawRecordDetailInfo withdraw_info;

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }

    public void setMember_id(String member_id){
        this.member_id = member_id;
    }
    public String getMember_id(){
        return this.member_id;
    }

    public void setMoney_type(String money_type){
        this.money_type = money_type;
    }
    public String getMoney_type(){
        return this.money_type;
    }

    public void setMoney_value(String money_value){
        this.money_value = money_value;
    }
    public String getMoney_value(){
        return this.money_value;
    }

    public void setMoney_last(String money_last){
        this.money_last = money_last;
    }
    public String getMoney_last(){
        return this.money_last;
    }

    public void setMoney(String money){
        this.money = money;
    }
    public String getMoney(){
        return this.money;
    }

    public void setCommission_last(String commission_last){
        this.commission_last = commission_last;
    }
    public String getCommission_last(){
        return this.commission_last;
    }

    public void setCommission(String commission){
        this.commission = commission;
    }
    public String getCommission(){
        return this.commission;
    }

    public void setFrozen_last(String frozen_last){
        this.frozen_last = frozen_last;
    }
    public String getFrozen_last(){
        return this.frozen_last;
    }

    public void setFrozen(String frozen){
        this.frozen = frozen;
    }
    public String getFrozen(){
        return this.frozen;
    }

    public void setLog_msg(String log_msg){
        this.log_msg = log_msg;
    }
    public String getLog_msg(){
        return this.log_msg;
    }

    public void setAdmin_id(String admin_id){
        this.admin_id = admin_id;
    }
    public String getAdmin_id(){
        return this.admin_id;
    }

    public void setUpdated_at(String updated_at){
        this.updated_at = updated_at;
    }
    public String getUpdated_at(){
        return this.updated_at;
    }

    public void setRecord_id(String record_id){
        this.record_id = record_id;
    }
    public String getRecord_id(){
        return this.record_id;
    }

    public void setTrade_no(String trade_no){
        this.trade_no = trade_no;
    }
    public String getTrade_no(){
        return this.trade_no;
    }

    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return this.type;
    }

    /**
     * symbol and type are free text; no check ties them to money_type or money_value.
     */
    public void setSymbol(String symbol){
        this.symbol = symbol;
    }
    public String getSymbol(){
        return this.symbol;
    }

    public void setWithdraw_info(WithDrawRecordDetailInfo withdraw_info){
        this.withdraw_info = withdraw_info;
    }
    public WithDrawRecordDetailInfo getWithdraw_info(){
        return this.withdraw_info;
    }

}
