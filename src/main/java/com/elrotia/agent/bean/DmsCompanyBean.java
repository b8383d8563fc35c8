package com.elrotia.agent.bean;

public class DmsCompanyBean {

    private String expressCode;

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }
}
