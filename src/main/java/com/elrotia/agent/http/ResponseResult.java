/*
 * Public-field reply holder; hasError is true only for code 444.
 */
package com.elrotia.agent.http;

public class ResponseResult {

	public int code;
	public String data;
	public boolean hasmore;

	public String msg;
	public long count;
	public String message;
	public String error;

	/**
	 * Starts at -1 rather than 0, so an unset value reads as -1.
	 */
	public int login = -1;
	public int page_total;

	public boolean hasError(){
		if (code == 444) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Leaves out message and error, and prints data under the label json.
	 */
	@Override
	public String toString() {
		return "ResponseResult{" +
				"code=" + code +
				", hasMore=" + hasmore +
				", json='" + data + '\'' +
				", msg='" + msg + '\'' +
				", count=" + count +
				", login=" + login +
				", page_total=" + page_total +
				'}';
	}
}
