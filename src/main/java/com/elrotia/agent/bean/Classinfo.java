/*
 * Serializable category entry that holds an id and a name as strings, with private fields reached
 * through getter and setter pairs.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class Classinfo implements Serializable {
    private String gc_id;
    private String gc_name;

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getGc_name() {
        return gc_name;
    }

}
