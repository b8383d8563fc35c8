/*
 * Holds one order's fields as plain strings behind getter and setter pairs, with no validation or
 * conversion, so whatever a caller sets is returned unchanged.
 */
package com.elrotia.agent.bean;

public class OrderInfo {

	private String order_state;
	
	/**
	 * Kept apart from order_state; no code here links the two, so setting one leaves the other as
	 * it was.
	 */
	private String state;
	private String shipping_code;
	private String order_sn;
	private String logistics_code;
	private String buyer_name;

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setShipping_code(String shipping_code) {
		this.shipping_code = shipping_code;
	}

	public String getShipping_code() {
		return shipping_code;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setLogistics_code(String logistics_code) {
		this.logistics_code = logistics_code;
	}

	public String getLogistics_code() {
		return logistics_code;
	}

	public void setBuyer_name(String buyer_name) {
		this.buyer_name = buyer_name;
	}

	public String getBuyer_name() {
		return buyer_name;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

}
