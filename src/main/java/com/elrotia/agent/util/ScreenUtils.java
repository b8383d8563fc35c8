/*
 * Reads the screen width in pixels from a context's display metrics.
 */
package com.elrotia.agent.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // A null context falls back to the system resources.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().widthPixels;
    }
}
