/*
 * Four public strings; parcel_price is kept as text and never parsed here.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class ParcelIncomeRecord implements Serializable {

    public String arrive_time;
    public String dms_number;
    public String parcel_price;
    public String state;
}
