/*
 * Shows short toasts with the application context from any thread.
 */
package com.elrotia.agent.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(final String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Off the main thread the same call is posted to the main looper, where the toast is then
        // shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast(message);
                }
            });
            return;
        }
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int resId) {
        toast(MyApplication.getInstance().getString(resId));
    }
}
