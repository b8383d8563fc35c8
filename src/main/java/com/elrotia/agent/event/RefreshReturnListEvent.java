/*
 * Holds the caller's list of PackDispatchBean items by reference, so the getter and setter share
 * the list rather than copy it; the setter swaps in a new one.
 */
package com.elrotia.agent.event;

import com.elrotia.agent.bean.PackDispatchBean;

import java.util.List;

public class RefreshReturnListEvent {

    private List<PackDispatchBean> returnList;


    public RefreshReturnListEvent(List<PackDispatchBean> returnList) {
        this.returnList = returnList;
    }


    public List<PackDispatchBean> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<PackDispatchBean> returnList) {
        this.returnList = returnList;
    }


}
