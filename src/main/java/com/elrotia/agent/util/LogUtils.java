/*
 * Writes to Android's log under the fixed "KiliAgent" tag, or under a given tag for d.
 */
package com.elrotia.agent.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "KiliAgent";

    public static void e(String message) {
        // String.valueOf logs a null message as "null".
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
