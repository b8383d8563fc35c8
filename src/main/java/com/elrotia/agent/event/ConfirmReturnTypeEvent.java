/*
 * Pairs a return-type code with a message; both are set once in the constructor and only read
 * through getters, so the -1 default is always overwritten.
 */
package com.elrotia.agent.event;

public class ConfirmReturnTypeEvent {

    public static final String EVENT_OK = "SUCCESS";
    private int returnType = -1;
    private String message;

    public ConfirmReturnTypeEvent(int returnType, String message) {
        this.returnType = returnType;
        this.message = message;
    }

    public int getReturnType() {
        return returnType;
    }

    public String getMessage() {
        return message;
    }
}
