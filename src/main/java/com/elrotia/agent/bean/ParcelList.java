/*
 * Public string fields for one parcel, plus isSelected, a flag that starts false.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class ParcelList implements  Serializable{
    public String orderNo;
    public String phone;
    public String arrivedDays;
    public String arrivedHours;
    public String statusDesc;
    public String updatedTime;
    public boolean isSelected;
}
