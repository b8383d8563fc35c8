/*
 * Empty serializable class, so every instance carries no state.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class Sort implements Serializable{
}
