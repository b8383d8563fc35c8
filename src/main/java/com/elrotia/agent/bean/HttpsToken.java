/*
 * Serializable token record holding the access and refresh tokens, the token type and an expiry
 * value as a long.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class HttpsToken implements Serializable {
    public String access_token;
    public String token_type;
    public long expires_in;
    public String refresh_token;

}
