package com.elrotia.agent.bean;

/**
 * Every count, total included, is a string. total is not computed from the other fields here.
 */
public class StatisticsList {

    public String delivery;//待派送
    public String returns;//待处理退件
    public String arrived;//待签收
    public String dayf;//待处理催领
    public String total;//总计
    public String signd;//已签收
}
