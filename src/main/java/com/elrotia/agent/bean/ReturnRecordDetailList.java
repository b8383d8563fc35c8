/*
 * Serializable pair of strings, orderno and type, both null until set.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class ReturnRecordDetailList implements Serializable {

	public String orderno;
	public String type;
}
