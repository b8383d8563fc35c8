/*
 * Empty class with only the default constructor; instances hold no data.
 */
package com.elrotia.agent.bean;

public class User {
}
