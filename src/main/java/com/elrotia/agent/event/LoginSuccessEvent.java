/*
 * A field-less marker type; an instance carries no data beyond its class.
 */
package com.elrotia.agent.event;

public class LoginSuccessEvent {
    public LoginSuccessEvent() {
    }
}
