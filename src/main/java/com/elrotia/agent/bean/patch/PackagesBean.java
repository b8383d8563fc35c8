/*
 * Pairs a big parcel number with a checked flag, which starts false and changes only through
 * setChecked.
 */
package com.elrotia.agent.bean.patch;

public class PackagesBean {

    private String bigParcelNo;
    private boolean checked;

    public String getBigParcelNo() {
        return bigParcelNo;
    }

    public void setBigParcelNo(String bigParcelNo) {
        this.bigParcelNo = bigParcelNo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
