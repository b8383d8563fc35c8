/*
 * Serializable pair of a package number and its shelves value, both kept as strings.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class ArrivePackage implements Serializable{
    public String no;
    public String shelves;
}
