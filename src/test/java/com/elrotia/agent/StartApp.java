/*
 * Native graphics mode lets each screen draw into a real bitmap. After each step, show runs
 * pending main-thread work, prints the texts of the shown view tree from the top down, and writes
 * the image.
 */
package com.elrotia.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrotia.agent.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the app from its launcher against the stub server. It prints the visible texts of
 * the login screen, logs in with an SMS code as the phone given by -Dstart.phone (the data's agent by default) and
 * prints the home screen; each screen is also saved as a PNG under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppCase {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + server.url());
        LoginActivity login = open(LoginActivity.class);
        show(login, "login");

        // The phone is the national number without the country code; the stub server keys the
        // codes it sends by "254" followed by the phone.
        String phone = System.getProperty("start.phone", "712345678");
        ((EditText) login.findViewById(R.id.et_login_by_phone)).setText(phone);
        click(login, R.id.bt_login_by_phone_get_code);
        waitUntil("the SMS code", () -> server.sentCode("254" + phone) != null);
        ((EditText) login.findViewById(R.id.et_login_by_phone_code)).setText(server.sentCode("254" + phone));
        click(login, R.id.bt_login_by_phone_submit);
        // A finishing login screen signals success. The intent it started is then used to open the
        // home screen.
        waitUntil("login", login::isFinishing);

        MainActivity main = open(MainActivity.class, started(login));
        waitUntil("home", () -> main.findViewById(R.id.main_view).isShown());
        // A second home screen is opened, and the wait lasts until its package count text is
        // filled.
        MainActivity again = open(MainActivity.class);
        waitUntil("today's figures", () -> ((TextView) again.findViewById(R.id.tv_main_package_num)).length() > 0);
        show(again, "home");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("== " + name + " screen:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which is read after the looper has been
        // idled.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + "-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty input field still prints what it
            // asks for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
