/*
 * Drives both login screens through a logged-out app against the stub server, typing into fields,
 * clicking buttons and waiting for the toast or screen change each step should produce. The stub
 * keeps every sent SMS code under the full number with its country prefix, so the tests read it
 * back with `server.sentCode` to type a right or a surely wrong code. The second test also
 * restarts the application object to check that the chosen country survives a fresh start.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.activity.LoginActivity;
import com.elrotia.agent.activity.LoginMainActivity;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Both login screens against the stub server, from a logged-out start. */
public class LoginJobsTest extends AppCase {

    @Test
    public void quickLoginWithSmsCodeOpensHome() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_by_phone, "12");
        click(login, R.id.bt_login_by_phone_get_code);
        // A two-digit number is refused before any code is requested.
        waitForToast("Please enter a valid phone number");

        // The local number is sent with the 254 prefix, which is why its code is later looked up
        // under "254712345678".
        type(login, R.id.et_login_by_phone, "712345678");
        click(login, R.id.bt_login_by_phone_get_code);
        waitForToast("The verification code has been sent");
        // Picks a code that cannot match the one sent: if the stub sent "000000", "111111" is
        // typed, otherwise "000000".
        type(login, R.id.et_login_by_phone_code, "000000".equals(server.sentCode("254712345678")) ? "111111" : "000000");
        click(login, R.id.bt_login_by_phone_submit);
        waitForToast("Invalid verification code");
        // A rejected code must leave the app logged out.
        assertFalse(AuthManager.isLogin());

        type(login, R.id.et_login_by_phone_code, server.sentCode("254712345678"));
        click(login, R.id.bt_login_by_phone_submit);
        // Success is seen as the login screen finishing itself, after which the started intent
        // must point at the home screen.
        waitUntil("home opened", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(AuthManager.isLogin());
    }

    /**
     * Opens the country picker and taps the given row; row 1 gives "+256" in the caller.
     */
    private static void chooseCountry(LoginMainActivity login, int row) {
        click(login, R.id.ll_select_country);
        // Assumes the picker dialog is the only fragment, so it sits at index 0.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_select_country);
        // The list has no view holders until it is measured and laid out, and
        // `findViewHolderForAdapterPosition` would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Runs the work the click posted to the main thread, so the chosen code is on screen
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordAndSmsLoginWithChosenCountry() {
        LoginActivity start = open(LoginActivity.class);
        click(start, R.id.tv_other_login);
        LoginMainActivity login = open(LoginMainActivity.class, started(start));
        type(login, R.id.et_login_by_phone, "772000111");
        type(login, R.id.et_login_by_phone_pwd, "shop-pass");
        click(login, R.id.bt_login_by_phone_submit);
        // Phone and password alone are refused while no country is chosen.
        waitForToast("Please select the country.");

        chooseCountry(login, 1);
        assertEquals("+256", text(login, R.id.tv_country_code));
        type(login, R.id.et_login_by_phone_pwd, "");
        click(login, R.id.bt_login_by_phone_submit);
        waitForToast("Please enter phone and password");
        type(login, R.id.et_login_by_phone_pwd, "wrong");
        click(login, R.id.bt_login_by_phone_submit);
        waitForToast("Wrong account or password");
        type(login, R.id.et_login_by_phone_pwd, "shop-pass");
        click(login, R.id.bt_login_by_phone_submit);
        waitUntil("home opened", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());

        // The country is kept and restored at the next start; SMS login sends it too.
        AuthManager.exit();
        // Clearing the in-memory area config makes `onCreate` rebuild it from what was kept, so
        // the "+256" check below cannot pass on a leftover static.
        MyApplication.mAreaConfig = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        LoginMainActivity again = open(LoginMainActivity.class);
        assertEquals("+256", text(again, R.id.tv_country_code));
        click(again, R.id.tv_login_sms);
        type(again, R.id.et_login_by_sms_phone, "772000111");
        click(again, R.id.bt_login_by_sms_get_code);
        waitForToast("The verification code has been sent");
        // The code is found under the 256 prefix, which shows the SMS request carried the restored
        // country.
        type(again, R.id.et_login_by_sms_code, server.sentCode("256772000111"));
        click(again, R.id.bt_login_by_phone_submit);
        waitUntil("home opened", () -> again.isFinishing());
        assertTrue(AuthManager.isLogin());
    }
}
