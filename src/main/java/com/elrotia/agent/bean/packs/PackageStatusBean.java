package com.elrotia.agent.bean.packs;

public class PackageStatusBean {
    public String shipmentNo;
    public String bigParcelNo;
    /**
     * Text, not a number: it goes straight into setText.
     */
    public String days;
    public String consigneeName;
    public String consigneeMobile;
    /**
     * Epoch milliseconds.
     */
    public long deliveredAt;
}
