/*
 * saveUserAuthInfo stores the tokens with an absolute expiry time. isLogin reads them back, and
 * ApiManager checks it before sending the token. exit clears the auth file, the preference files
 * named agent_id and network_id, and the user info. Writes use apply, so the values are visible to
 * later reads in this process at once and reach disk afterwards.
 */
package com.elrotia.agent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The login state: the user's tokens (file "auth") and the agent id that the parcel screens read
 * with SpUtil.getString(ctx, "agent_id", "agent_id").
 */
public class AuthManager {

    /**
     * Package-private because CommonCode.loginSuccess also writes key and userid into this file,
     * which exit then clears as well.
     */
    static final String FILE_AUTH = "auth";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_AT = "expires_at";

    private static SharedPreferences authPrefs() {
        return MyApplication.getInstance().getSharedPreferences(FILE_AUTH, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        SharedPreferences sp = authPrefs();
        // An empty or missing token means logged out, whatever the stored expiry.
        if (TextUtils.isEmpty(sp.getString(KEY_ACCESS_TOKEN, ""))) {
            return false;
        }
        long expiresAt = sp.getLong(KEY_EXPIRES_AT, 0);
        // expiresAt 0 means the token never expires. For example, a save at time t with expiresIn
        // 3600 gives t + 3,600,000, and isLogin is true only until then.
        return expiresAt == 0 || System.currentTimeMillis() < expiresAt;
    }

    public static String getAccessToken() {
        // Returns "" rather than null when nothing is stored.
        return authPrefs().getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * expiresIn is in seconds; 0 means the token does not expire.
     */
    public static void saveUserAuthInfo(String accessToken, long expiresIn, String refreshToken) {
        // Converts seconds to an absolute time in milliseconds. For example, expiresIn 7200 stores
        // now + 7,200,000; expiresIn 0 or below stores 0.
        long expiresAt = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0;
        authPrefs().edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putLong(KEY_EXPIRES_AT, expiresAt)
                .apply();
    }

    public static void saveAgentAuthInfo(String agentId, String networkId) {
        SpUtil.setString(MyApplication.getInstance(), "agent_id", agentId);
        SpUtil.setString(MyApplication.getInstance(), "network_id", networkId);
    }

    public static void exit() {
        Context context = MyApplication.getInstance();
        authPrefs().edit().clear().apply();
        // These are whole preference files named agent_id and network_id, cleared separately from
        // the auth file.
        context.getSharedPreferences("agent_id", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("network_id", Context.MODE_PRIVATE).edit().clear().apply();
        UserInfoManager.getInstance().clear();
    }
}
