/*
 * Serializable record of a returned package, with private fields behind getter and setter pairs
 * that store and return values unchanged.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class ReturnRecordList implements Serializable {

	private String courierCompany;
	private String courierNumber;
	/**
	 * A long, unlike the int createTime in PackDispatchBean, so it can hold values beyond
	 * 2147483647; it defaults to 0 when never set.
	 */
	private long createdTime;
	private String packageNo;
	/**
	 * merchantId and networkId default to 0, which the accessors return if no setter ran.
	 */
	private int merchantId;
	private int networkId;

	public void setCourierCompany(String courierCompany) {
		this.courierCompany = courierCompany;
	}

	public String getCourierCompany() {
		return courierCompany;
	}

	public void setCourierNumber(String courierNumber) {
		this.courierNumber = courierNumber;
	}

	public String getCourierNumber() {
		return courierNumber;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	public String getPackageNo() {
		return packageNo;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public int getNetworkId() {
		return networkId;
	}
}
