/*
 * Serializable pair of key and value strings, both set by the constructor but left public and
 * writable.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class IntentParam implements Serializable {
    public String key;
    public String value;

    public IntentParam(String key,String value){
        this.key = key;
        this.value =value;
    }
}
