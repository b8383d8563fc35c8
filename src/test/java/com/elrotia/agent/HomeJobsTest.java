/*
 * Robolectric tests of the home screen and the screens it opens, mostly after logging in: shop
 * details and badge counts, a forced and an optional update, editing the shop sign, a user without
 * rights, sharing, customer service, tracking and settings logout. Expected counts are read from
 * the waybills in the server state, so the assertions follow that data rather than fixed numbers.
 * Tests change the server's version data before opening screens to choose the update case. The
 * final test clicks each remaining home entry in turn and checks which activity it starts.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrotia.agent.activity.IncomeActivity;
import com.elrotia.agent.activity.InviteMemeberActivity;
import com.elrotia.agent.activity.MyshopActivity;
import com.elrotia.agent.activity.OrderManagementActivity;
import com.elrotia.agent.activity.PackageHandingActivity;
import com.elrotia.agent.activity.PackageHandingArriveNewActivity;
import com.elrotia.agent.activity.DispatchHomeActivity;
import com.elrotia.agent.activity.ReturnReceiveActivity;
import com.elrotia.agent.activity.SettingsActivity;
import com.elrotia.agent.activity.WareHouseActivity;
import com.elrotia.agent.activity.WebActivity;
import com.elrotia.agent.activity.aftersale.AfterSaleActivity;
import com.elrotia.agent.activity.packs.PMListActivity;
import com.elrotia.agent.module.tracking.QueryLogisticsActivity;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.SpUtil;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen, its entries and settings, from a logged-in start. */
public class HomeJobsTest extends AppCase {

    /** The badge text shown over a view, "" when it has none. */
    private static String badge(MainActivity main, int id) {
        // The badge is looked for among the siblings of the view in its parent; the first shown
        // QBadgeView sibling's text is returned, and "" when none is shown.
        android.view.ViewGroup frame = (android.view.ViewGroup) main.findViewById(id).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof q.rorbin.badgeview.QBadgeView && frame.getChildAt(i).isShown()) {
                return ((TextView) frame.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    private static long waybills(String... statuses) {
        // Counts the waybills in network N100 whose status is any of those given; waybills("60",
        // "70", "80") adds the three pending-sign statuses together.
        return server.list("waybills").stream().map(w -> (JSONObject) w)
                .filter(w -> "N100".equals(w.getString("networkId")) && java.util.Arrays.asList(statuses).contains(w.getString("status")))
                .count();
    }

    @Test
    public void homeShowsShopTodayAndSavesAgentId() {
        logIn("254", "712345678", "agent-pass");
        MainActivity main = open(MainActivity.class);
        waitUntil("shop name", () -> text(main, R.id.tv_main_name).equals("Amani Corner Shop"));
        assertEquals("Parcels and daily goods", text(main, R.id.tv_main_account_sign));
        assertEquals("Nairobi, Moi Avenue 12", text(main, R.id.tv_main_location));
        assertEquals("N100", SpUtil.getString(RuntimeEnvironment.getApplication(), "agent_id", "agent_id"));
        // Waiting on the first badge makes sure the counts have arrived before the other two are
        // read without waiting.
        waitUntil("badges", () -> badge(main, R.id.iv_parcel_delivery).equals(String.valueOf(waybills("10"))));
        assertEquals(String.valueOf(waybills("60", "70", "80")), badge(main, R.id.iv_pending_sign));
        assertEquals(String.valueOf(waybills("99")), badge(main, R.id.iv_signed));
        // Today's figures are asked with the saved agent id, so the next visit shows them.
        MainActivity again = open(MainActivity.class);
        waitUntil("today", () -> text(again, R.id.tv_main_package_num).equals("1") && text(again, R.id.tv_main_sign_today_num).equals("1"));
    }

    private static MainActivity home(String phone, String password) {
        // Logs in with the 254 country code and waits until main_view is shown, so the home info
        // has loaded.
        logIn("254", phone, password);
        MainActivity main = open(MainActivity.class);
        waitUntil("home info", () -> main.findViewById(R.id.main_view).isShown());
        return main;
    }

    @Test
    public void forcedUpdateAtStartOpensTheDownload() {
        JSONObject version = server.world.getJSONObject("version");
        // The installed version is 10 (see the later test), so a minimum of 11 makes the update
        // forced.
        version.put("android_agent_min_version", 11);
        version.put("android_agent_version", 12);
        // No login first: the version check runs when home opens.
        MainActivity main = open(MainActivity.class);
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = started(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button opens the version's download address.
        assertEquals(version.getString("android_agent_url"), download.getDataString());
    }

    @Test
    public void editShopSignSendsOnlyText() {
        MainActivity main = home("712345678", "agent-pass");
        click(main, R.id.tv_main_account_sign);
        // Confirming the dialog with nothing typed leaves the stored shop description as it was.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_tips_ok);
        assertEquals("Parcels and daily goods", server.find("shops", "shop_id", "S100").getJSONObject("info").getString("shop_desc"));

        click(main, R.id.tv_main_account_sign);
        // The typed sign must show on the home screen and be stored for shop S100.
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_enter_info, "Open late on Fridays");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_tips_ok);
        waitForToast("Saved");
        assertEquals("Open late on Fridays", text(main, R.id.tv_main_account_sign));
        assertEquals("Open late on Fridays", server.find("shops", "shop_id", "S100").getJSONObject("info").getString("shop_desc"));
    }

    @Test
    public void userWithoutAgentOrShopGetsTheNoRightDialog() {
        // This account has neither agent nor shop, so the delay entry shows the no-right dialog
        // and starts nothing.
        MainActivity main = home("733000222", "plain-pass");
        click(main, R.id.ll_main_delay);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        assertNull(started(main));
    }

    @Test
    public void shareInviteAndCustomerServicePage() {
        MainActivity main = home("712345678", "agent-pass");
        click(main, R.id.ll_main_store_share);
        Intent chooser = started(main);
        // Sharing starts a chooser; the send intent it offers sits in its EXTRA_INTENT extra, and
        // its text is the shop name followed by the shop address.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Shop with me at Amani Corner Shop https://m.shop.example/shop/AMANI01", share.getStringExtra(Intent.EXTRA_TEXT));

        click(main, R.id.ll_main_customer_service);
        Intent web = started(main);
        WebActivity page = open(WebActivity.class, web);
        // The web screen must load exactly the url passed in its intent extra.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
        assertEquals("FreshBots", text(page, R.id.textGoodsTabTitleName));
    }

    @Test
    public void settingsChecksUpdateAndLogsOut() {
        MainActivity main = home("712345678", "agent-pass");
        click(main, R.id.iv_top_right);
        SettingsActivity settings = open(SettingsActivity.class, started(main));
        click(settings, R.id.tv_settings_update);
        waitForToast("Already the latest version");
        click(settings, R.id.bt_settings_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main thread's queued work so the logout and the switch to login take place
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AuthManager.isLogin());
        assertEquals(com.elrotia.agent.activity.LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOffersAnOptionalUpdateAndNoVersionDataIsAnError() throws Exception {
        // Latest 11 is above the installed 10, while the minimum 5 is not, so the update is only
        // offered.
        server.world.getJSONObject("version").put("android_agent_version", 11);
        MainActivity main = home("712345678", "agent-pass");
        click(main, R.id.iv_top_right);
        SettingsActivity settings = open(SettingsActivity.class, started(main));
        click(settings, R.id.tv_settings_update);
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Installed 10 is not below the minimum 5: the update may be put off.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the version data gone, a second check must end in the server-error toast.
        server.world.remove("version");
        open(MainActivity.class);
        awaitReplies();
        click(settings, R.id.tv_settings_update);
        waitForToast("Server error, please try again");
    }

    @Test
    public void trackWaybillTypedOrScanned() {
        MainActivity main = home("712345678", "agent-pass");
        click(main, R.id.ll_main_track);
        QueryLogisticsActivity track = open(QueryLogisticsActivity.class, started(main));
        click(track, R.id.btn_query_logistics);
        // An empty waybill number is refused before any query.
        waitForToast("Please enter waybill number");
        type(track, R.id.et_query_waybill_no, "KE1000000991");
        click(track, R.id.btn_query_logistics);
        ListView traces = track.findViewById(R.id.lv_query_traces);
        // The history is ready once the adapter holds three trace entries.
        waitUntil("history", () -> traces.getAdapter() != null && traces.getAdapter().getCount() == 3);
        assertEquals("Status: Signed", text(track, R.id.tv_query_status));
        // Trace times are shown as full date and time, e.g. yyyy-MM-dd HH:mm:ss.
        assertTrue(((java.util.Map<?, ?>) traces.getAdapter().getItem(0)).get("time").toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Track", text(track, R.id.tv_top_title));

        click(track, R.id.iv_query_scan);
        // The scanned number is fed back to the track screen and queried the same way as a typed
        // one.
        answerScan(track, "KE1000000301");
        waitUntil("scanned waybill", () -> text(track, R.id.tv_query_status).equals("Status: Pending arrive"));
    }

    @Test
    public void everyOtherHomeEntryOpensItsScreen() {
        MainActivity main = home("712345678", "agent-pass");
        // A badge being shown means the home data has loaded before the entries are clicked.
        waitUntil("counts", () -> !badge(main, R.id.iv_parcel_delivery).isEmpty());
        // Each pair is an entry's view id and the activity it must start; several entries share
        // one activity.
        Object[][] entries = {
                {R.id.ll_main_delay, PackageHandingActivity.class}, {R.id.ll_main_sign, PackageHandingActivity.class},
                {R.id.ll_main_arrive, PackageHandingArriveNewActivity.class}, {R.id.ll_main_dispatch, DispatchHomeActivity.class},
                {R.id.tv_main_earn, IncomeActivity.class}, {R.id.ll_main_store_like, WareHouseActivity.class},
                {R.id.ll_main_store_my, MyshopActivity.class}, {R.id.ll_main_store_invite, InviteMemeberActivity.class},
                {R.id.ll_main_parcel_delivery, PMListActivity.class}, {R.id.ll_main_parcel_pending_arrive, PMListActivity.class},
                {R.id.ll_main_parcel_pending_sign, PMListActivity.class}, {R.id.ll_main_parcel_signed, PMListActivity.class},
                {R.id.ll_main_order_all, OrderManagementActivity.class}, {R.id.ll_main_order_pending_payment, OrderManagementActivity.class},
                {R.id.ll_main_order_pending_receive, OrderManagementActivity.class}, {R.id.ll_main_order_received, OrderManagementActivity.class},
                {R.id.ll_main_return_receive, ReturnReceiveActivity.class},
                {R.id.ll_main_aftersale, AfterSaleActivity.class},
        };
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            // When nothing was started, null is compared instead, so the failure names the
            // expected class.
            Intent intent = started(main);
            assertEquals(((Class<?>) entry[1]).getName(), intent == null ? null : intent.getComponent().getClassName());
        }
    }
}
