package com.elrotia.agent.bean;

import java.util.List;

public class ExpressCompanyBean {

    private List<DmsCompanyBean> data;

    public List<DmsCompanyBean> getData() {
        return data;
    }

    public void setData(List<DmsCompanyBean> data) {
        this.data = data;
    }
}
