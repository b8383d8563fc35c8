/*
 * Carries a single public String data field that is read and written directly.
 */
package com.elrotia.agent.bean;

public class ListObject {
    public String data;
}
