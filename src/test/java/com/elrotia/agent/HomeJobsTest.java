package com.elrotia.agent;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.elrotia.agent.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home screen, its entries and settings, from a logged-in start. */
public class HomeJobsTest extends AppCase {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsShopTodayAndSavesAgentId() {
        logIn("254", "712345678", "agent-pass");
        MainActivity main = open(MainActivity.class);
        waitUntil("shop name", () -> text(main, R.id.tv_main_name).equals("Amani Corner Shop"));
        assertEquals("Parcels and daily goods", text(main, R.id.tv_main_account_sign));
        assertEquals("Nairobi, Moi Avenue 12", text(main, R.id.tv_main_location));
        assertEquals("N100", SpUtil.getString(RuntimeEnvironment.getApplication(), "agent_id", "agent_id"));
        // Today's figures are asked with the saved agent id, so the next visit shows them.
        MainActivity again = open(MainActivity.class);
        waitUntil("today", () -> text(again, R.id.tv_main_package_num).equals("1") && text(again, R.id.tv_main_sign_today_num).equals("1"));
    }
}
