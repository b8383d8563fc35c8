/*
 * Carries no fields, so the object's type alone is its whole message.
 */
package com.elrotia.agent.event;

/**
 *    desc   :  退出app事件
 */
public class ExitAppEvent {

    public ExitAppEvent() {
    }
}
