/*
 * Status reply whose success test accepts only status 1, so the default 0 fails.
 */
package com.elrotia.agent.bean;

public class ResponseStatus {

	public int status;
	public String msg;
	public String error;

	public boolean isSuccess()
	{
		return status == 1;
	}
}
