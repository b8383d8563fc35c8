/*
 * Builds two dialog shapes from one layout resource, both with the KiliAlertDialog style: a
 * centred box 85% of the screen wide, and a full-width sheet pinned to the bottom with the
 * dialogAnim animation. Each sets the content view first, then changes the window's attributes,
 * and returns the dialog unshown.
 */
package com.elrotia.agent.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elrotia.agent.R;

public class DialogUtil {

    /**
     * A centred dialog showing the given layout; the caller finds its views and shows it.
     */
    public static Dialog getKiliAlertDialog(Context context, int layoutRes) {
        Dialog dialog = new Dialog(context, R.style.KiliAlertDialog);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is a share of the screen in pixels: on a 1080-pixel-wide screen this gives
            // 918.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return dialog;
    }

    /**
     * A full-width dialog at the bottom of the screen that slides up.
     */
    public static Dialog getDown2UpDialog(Context context, int layoutRes) {
        Dialog dialog = new Dialog(context, R.style.KiliAlertDialog);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        if (window != null) {
            // Set on the window before it is shown, so the dialog's entry and exit use this
            // animation.
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        return dialog;
    }
}
