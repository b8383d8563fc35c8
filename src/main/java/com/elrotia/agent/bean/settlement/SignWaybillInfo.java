package com.elrotia.agent.bean.settlement;

import java.io.Serializable;

/**
 * The waybill the parcel server names when a sign is ambiguous (code 804).
 */
public class SignWaybillInfo implements Serializable {
    public String waybillNum;
    public String waybillContact;
    public String waybillPhone;
}
