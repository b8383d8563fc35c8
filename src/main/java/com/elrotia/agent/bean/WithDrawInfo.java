/*
 * Holds a MemberInfo and a BankInfo, storing and returning the same references it is given.
 */
package com.elrotia.agent.bean;

public class WithDrawInfo {

    private MemberInfo member_info;
    private BankInfo bank_info;

    public void setMember_info(MemberInfo member_info){
        this.member_info = member_info;
    }
    public MemberInfo getMember_info(){
        return this.member_info;
    }

    /**
     * These accessor names drop the underscore kept by the member_info pair, so the property reads
     * as bankInfo.
     */
    public void setBankInfo(BankInfo bank_info){
        this.bank_info = bank_info;
    }
    public BankInfo getBankInfo(){
        return this.bank_info;
    }
}
