package com.elrotia.agent.bean.as;

import java.util.List;

public class ASDeliveredDetailBean {
    public String bigParcelNo;
    public String thirdExpress;
    public String thirdTrackingNo;
    public List<String> images;
}
