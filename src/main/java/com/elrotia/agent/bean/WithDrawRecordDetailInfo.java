/*
 * Holds the details of one withdrawal request through private fields with plain getter and setter
 * pairs. Times, ids, bank data and amounts are all Strings except id, so no field is parsed,
 * ordered or checked against another, and approval and transfer fields can be set in any order or
 * left null. The class keeps no state beyond these fields.
 */
package com.elrotia.agent.bean;

public class WithDrawRecordDetailInfo {

    /**
     * The only int field, defaulting to 0; the other fields default to null until a setter runs.
     */
    private int id;
    private String member_id;
    private String apply_time;
    private String approved_time;
    private String approved_admin_id;
    /**
     * apply_status is stored as text with no allowed set of values enforced, so any string passed
     * in is kept.
     */
    private String apply_status;
    /**
     * bank_name, bank_local and bank_account are stored independently; no check makes them
     * consistent with each other.
     */
    private String bank_name;
    private String bank_local;
    private String bank_account;
    /**
     * money and fee are separate texts; nothing here subtracts fee from money or checks that
     * either is numeric, so a caller needing the net amount must parse both, for example 100.00
     * less 2.00 gives 98.00.
     */
    private String money;
    private String fee;
    private String approve_remark;
    /**
     * The transfer_ fields form a group apart from the approved_ fields; setting one group never
     * clears or fills the other.
     */
    private String transfer_time;
    private String transfer_bank_info;
    private String transfer_order_sn;
    private String transfer_admin_id;
    private String transfer_remark;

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

    public void setApply_time(String apply_time){
        this.apply_time = apply_time;
    }
    public String getApply_time(){
        return this.apply_time;
    }

    public void setApproved_time(String approved_time){
        this.approved_time = approved_time;
    }
    public String getApproved_time(){
        return this.approved_time;
    }

    public void setApproved_admin_id(String approved_admin_id){
        this.approved_admin_id = approved_admin_id;
    }
    public String getApproved_admin_id(){
        return this.approved_admin_id;
    }

    public void setApply_status(String apply_status){
        this.apply_status = apply_status;
    }
    public String getApply_status(){
        return this.apply_status;
    }

    public void setBank_name(String bank_name){
        this.bank_name = bank_name;
    }
    public String getBank_name(){
        return this.bank_name;
    }

    public void setBank_local(String bank_local){
        this.bank_local = bank_local;
    }
    public String getBank_local(){
        return this.bank_local;
    }

    public void setBank_account(String bank_account){
        this.bank_account = bank_account;
    }
    public String getBank_account(){
        return this.bank_account;
    }

    public void setMoney(String money){
        this.money = money;
    }
    public String getMoney(){
        return this.money;
    }

    public void setFee(String fee){
        this.fee = fee;
    }
    public String getFee(){
        return this.fee;
    }

    public void setApprove_remark(String approve_remark){
        this.approve_remark = approve_remark;
    }
    public String getApprove_remark(){
        return this.approve_remark;
    }

    public void setTransfer_time(String transfer_time){
        this.transfer_time = transfer_time;
    }
    public String getTransfer_time(){
        return this.transfer_time;
    }

    public void setTransfer_bank_info(String transfer_bank_info){
        this.transfer_bank_info = transfer_bank_info;
    }
    public String getTransfer_bank_info(){
        return this.transfer_bank_info;
    }

    public void setTransfer_order_sn(String transfer_order_sn){
        this.transfer_order_sn = transfer_order_sn;
    }
    public String getTransfer_order_sn(){
        return this.transfer_order_sn;
    }

    public void setTransfer_admin_id(String transfer_admin_id){
        this.transfer_admin_id = transfer_admin_id;
    }
    public String getTransfer_admin_id(){
        return this.transfer_admin_id;
    }

    public void setTransfer_remark(String transfer_remark){
        this.transfer_remark = transfer_remark;
    }
    public String getTransfer_remark(){
        return this.transfer_remark;
    }

}
