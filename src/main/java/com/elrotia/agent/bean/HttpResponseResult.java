/*
 * Holds a response's success flag, message, data, numeric code and error text.
 */
package com.elrotia.agent.bean;

public class HttpResponseResult {
    public static final int RESPONSE_CODE_TOKEN_INVALID = -1001;
    public boolean isOk;
    public String message;
    public String data;
    public int code;
    public String error;

    /**
     * Prints only message, data and code, leaving out isOk and error.
     */
    @Override
    public String toString() {
        return "HttpResponseResult{" +
                "message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", code=" + code +
                '}';
    }
}
