/*
 * Five public strings; money and fee stay text and are never parsed here.
 */
package com.elrotia.agent.bean;

public class WithDrawRecord {

    public String money;
    public String id;
    public String fee;
    public String apply_status;
    public String apply_time;
}
