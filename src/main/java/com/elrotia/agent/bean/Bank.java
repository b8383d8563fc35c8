/*
 * Serializable bank account record holding a name, number, id and type, all as strings.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class Bank implements Serializable {
    public String account_name;
    public String account_no;
    public String id;
    public String type;
}
