package com.elrotia.agent.bean.patch;

/**
 * One row of the pack history list: 11 a big parcel, 12 a parcel in it, 13 the closing row.
 */
public class PackHistoryBean {

    private String describe;
    private String time;
    private int type;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
