package com.elrotia.agent.util;

import android.content.Context;

/**
 * String preferences. getString(ctx, fileName, key) reads key from the preference file fileName
 * and gives "" when it is unset; setString(ctx, key, value) writes key into the file of the same
 * name, so getString(ctx, key, key) reads it back.
 */
public class SpUtil {

    public static String getString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
