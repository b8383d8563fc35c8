/*
 * Serializable result holding a success flag, a numeric code, a message, a data string and error
 * text.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class DmsResult implements Serializable {
    public boolean result;
    public int code;
    public String msg;
    public String data;
    public String error;
}
