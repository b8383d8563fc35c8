/*
 * A field-less marker type whose class alone is the message.
 */
package com.elrotia.agent.event;

public class RefreshReceiveEvent {

    public RefreshReceiveEvent() {
    }

}
