/*
 * Serializable per-area settings: server host, web prefix, hotline, currency and area codes.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class AreaConfig implements Serializable {
    public String name;
    /**
     * The constructor does not set this field, so it stays null until it is assigned directly.
     */
    public String protocol;
    public String host;
    public String h5Prefix;
    public String hotline;
    public String currency;
    public String code;
    public String countryCode;
    public String testEnvironmentAddr;

    /**
     * The parameter order differs from the field order, so callers must pass host first and the
     * country code and test address last.
     */
    public AreaConfig(String host, String h5Prefix, String hotline, String currency,
                      String name, String code, String countryCode, String testEnvironmentAddr) {
        this.host = host;
        this.h5Prefix = h5Prefix;
        this.hotline = hotline;
        this.currency = currency;
        this.name = name;
        this.code = code;
        this.countryCode = countryCode;
        this.testEnvironmentAddr = testEnvironmentAddr;
    }
}
