/*
 * Pairs a code string with a selection flag that starts as false, the Java default.
 */
package com.elrotia.agent.bean;

public class DmsRadioBean {
    public String code;
    public boolean isSelect;
}
