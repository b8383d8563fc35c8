package com.elrotia.agent.bean;

import java.io.Serializable;
import java.util.HashMap;

public class SortCondition implements Serializable {

    /**
     * Sort key to its menu label.
     */
    private HashMap<String, String> sort;

    public HashMap<String, String> getSort() {
        return sort;
    }

    public void setSort(HashMap<String, String> sort) {
        this.sort = sort;
    }
}
