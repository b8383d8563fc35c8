package com.elrotia.agent.bean.arrive;

/**
 * One row of the arrival scan list: a waybill, whether it was scanned, and the server's reason
 * when the scan failed.
 */
public class ArriveScanBean {

    private String packageNum;
    private boolean isChecked;
    private String abnormalDes;

    public ArriveScanBean(String packageNum, boolean isChecked) {
        this.packageNum = packageNum;
        this.isChecked = isChecked;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAbnormalDes() {
        return abnormalDes;
    }

    public void setAbnormalDes(String abnormalDes) {
        this.abnormalDes = abnormalDes;
    }
}
