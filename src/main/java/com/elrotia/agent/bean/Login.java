/*
 * Public token, expiry and user fields, accessed directly without getters or setters.
 */
package com.elrotia.agent.bean;

public class Login {
    public String access_token;
    public long expires_in;
    public String key;
    public String refresh_token;
    public String userid;
    public String username;
}
