/*
 * Mutable record of one package, with numeric codes stored beside their description strings and a
 * checked flag. Each setter stores its argument as given, and nothing here keeps a code and its
 * description in step, so callers that change status, parcelType or returnType must also update
 * the matching Desc field.
 */
package com.elrotia.agent.bean;

public class PackDispatchBean {

    /**
     * Exposed through isChecked() and setChecked(), so the bean property is named checked rather
     * than isChecked.
     */
    private boolean isChecked;

    /**
     * An int, so it holds values only up to 2147483647; ReturnRecordList keeps its created time as
     * a long.
     */
    private int createTime;

    private int networkId;

    private int parcelType;

    private String parcelTypeDesc;

    private String referenceNo;

    /**
     * Defaults to 0 until set, like the other int fields, so a 0 here cannot be told apart from a
     * value never assigned.
     */
    private int returnType;

    private String returnTypeDesc;

    private int status;

    private String statusDesc;

    private String packageNo;

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public int getParcelType() {
        return parcelType;
    }

    public void setParcelType(int parcelType) {
        this.parcelType = parcelType;
    }

    public String getParcelTypeDesc() {
        return parcelTypeDesc;
    }

    public void setParcelTypeDesc(String parcelTypeDesc) {
        this.parcelTypeDesc = parcelTypeDesc;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public String getReturnTypeDesc() {
        return returnTypeDesc;
    }

    public void setReturnTypeDesc(String returnTypeDesc) {
        this.returnTypeDesc = returnTypeDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }


}
