/*
 * Carries one package count, kept as a string, set at construction and only read afterwards.
 */
package com.elrotia.agent.event;

/**
 *    desc   : 包裹数量赋值事件
 */
public class PackageNumEvent {

    private String packageNum;

    public PackageNumEvent(String packageNum) {
        this.packageNum = packageNum;
    }

    public String getPackageNum() {
        return packageNum;
    }

}
