/*
 * Drives the return side of the app under Robolectric: pickups in ReturnReceiveActivity, the
 * returns hub ReturnActivity with its receive and pack tabs, dispatch of packed returns, and the
 * return records. Helpers at the top find the RecyclerView of a given fragment or pickup tab. They
 * also wrap multi-step actions, such as typing an order number and answering the return type
 * dialog that follows. Tests act on views, wait for the replies, and check both the rows shown and
 * the records changed in the inherited server fixture. Expected counts, such as 2 received returns
 * or a first page of 10 pickups, rely on the records the fixture holds when a test starts.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.activity.DispatchActivity;
import com.elrotia.agent.activity.DispatchHomeActivity;
import com.elrotia.agent.activity.ReceiveDetailActivity;
import com.elrotia.agent.activity.ReturnActivity;
import com.elrotia.agent.activity.ReturnDetailListActivity;
import com.elrotia.agent.activity.ReturnListActivity;
import com.elrotia.agent.activity.ReturnReceiveActivity;
import com.elrotia.agent.fragment.PackDispatchFragment;
import com.elrotia.agent.fragment.ReceiveFragment;
import com.elrotia.agent.fragment.ReturnReceiveFragment;
import com.elrotia.agent.view.ChoosePackageNumDialog;
import com.elrotia.agent.view.ReturnTypeDialogFragment;
import com.elrotia.agent.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

/** Pickups, confirming a pickup, the returns hub and the return records, from the home screen. */
public class ReturnJobsTest extends AppCase {

    // ---- helpers reading the screens

    private static RecyclerView pickupList(ReturnReceiveActivity activity, String status) {
        // Pickup tabs differ only by the pickup_status argument of each ReturnReceiveFragment; the
        // tests use "10" for pending and "99" for received. The first match wins, and no match
        // fails the test with the status named.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ReturnReceiveFragment && status.equals(page.getArguments().getString("pickup_status"))) {
                return page.getView().findViewById(R.id.rv_pick_up);
            }
        }
        throw new AssertionError("no pickups " + status);
    }

    private static int count(RecyclerView list) {
        return rowViews(list).size();
    }

    /**
     * Idling the main looper for 100 ms first lets pending layout and replies settle, so the
     * scroll acts on the rows now shown.
     */
    private static void scroll(RecyclerView list, int by) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollBy(0, by);
    }

    /**
     * Opens the pickups screen straight from home and waits until the pending tab shows a full
     * first page of 10.
     */
    private ReturnReceiveActivity openPickups() {
        ReturnReceiveActivity pickups = fromHome(R.id.ll_main_return_receive, ReturnReceiveActivity.class);
        waitUntil("pending pickups", () -> count(pickupList(pickups, "10")) == 10);
        return pickups;
    }

    /**
     * Opens the detail by clicking the row that holds the sender's name, in the tab chosen by
     * status.
     */
    private ReceiveDetailActivity openPickup(ReturnReceiveActivity pickups, String status, String sender) {
        rowWith(pickupList(pickups, status), sender).performClick();
        return openStarted(pickups, ReceiveDetailActivity.class);
    }

    /**
     * Hub route: home, the dispatch menu, then its return button; the receive tab must show its 2
     * rows before a test goes on.
     */
    private ReturnActivity openHub() {
        DispatchHomeActivity home = fromHome(R.id.ll_main_dispatch, DispatchHomeActivity.class);
        ReturnActivity hub = openFrom(home, R.id.btn_dispatch_home_return, ReturnActivity.class);
        waitUntil("received returns", () -> rows(received(hub)).size() == 2);
        return hub;
    }

    private static RecyclerView received(ReturnActivity hub) {
        return fragment(hub, ReceiveFragment.class).getView().findViewById(R.id.rv_order);
    }

    private static RecyclerView packList(ReturnActivity hub) {
        return fragment(hub, PackDispatchFragment.class).getView().findViewById(R.id.rv_pack_dispatch);
    }

    /**
     * ok only acts on the number already typed, and the type dialog is answered afterwards by
     * chooseType.
     */
    private static void register(ReturnActivity hub, String orderNo, int typeButton) {
        View receive = fragment(hub, ReceiveFragment.class).getView();
        type(receive, R.id.edt_orderNo, orderNo);
        click(receive, R.id.btn_ok);
        chooseType(hub, typeButton);
    }

    /**
     * Finds the dialog among the hub's fragments, ticks the given radio button and confirms, which
     * completes the registration with that type.
     */
    private static void chooseType(ReturnActivity hub, int typeButton) {
        ReturnTypeDialogFragment dialog = fragment(hub, ReturnTypeDialogFragment.class);
        ((RadioButton) dialog.requireView().findViewById(typeButton)).setChecked(true);
        dialog.requireView().findViewById(R.id.btn_return_type_confirm).performClick();
    }

    /**
     * Clicks a view found inside the fragment's own view rather than the activity's.
     */
    private static void clickIn(Fragment fragment, int id) {
        click(fragment.getView(), id);
    }

    // ---- one test per job

    @Test
    public void pickupsPendingLoadMoreRefreshAndReceived() {
        // Covers paging, the end of the list, a refresh and the received tab.
        ReturnReceiveActivity pickups = openPickups();
        RecyclerView pending = pickupList(pickups, "10");
        assertTrue(rows(pending).get(0).contains("Wanjiku Mwangi|Contact|0711200301"));
        // The first scroll to the end loads one more pickup, 11 in all.
        scroll(pending, 100000);
        waitUntil("second page", () -> count(pending) == 11);
        scroll(pending, 100000);
        // The condition scrolls by 1000 on each poll, since the No more data. footer shows only
        // once the list reaches its end.
        waitUntil("end of the list", () -> {
            pending.scrollBy(0, 1000);
            return texts(pending).contains("No more data.");
        });

        // The new pickup is based on RS7000000102 but with its own number, sender and current
        // time, so it sorts first after a refresh.
        JSONObject fresh = (JSONObject) server.find("pickups", "bizOrderNo", "RS7000000102").clone();
        fresh.put("bizOrderNo", "RS7000000199");
        fresh.put("senderInfo", JSONObject.parse("{\"name\":\"New Sender\",\"mobile\":\"0700000199\"}"));
        fresh.put("createdAt", System.currentTimeMillis());
        server.list("pickups").add(fresh);
        scroll(pending, -100000);
        pullDown(pending);
        waitUntil("refreshed first page", () -> rows(pending).get(0).contains("New Sender"));
        // A refresh loads only the first page again, so 10 rows show although 12 pickups are now
        // pending.
        assertEquals(10, count(pending));

        List<String> done = rows(pickupList(pickups, "99"));
        assertEquals(2, done.size());
        assertTrue(done.get(0), done.get(0).startsWith("Waybill No.|RS7000000201|Sender|Halima Abdi|"));
    }

    /**
     * Even after loadMoreFails, reaching the end must still bring the pending count to 11.
     */
    @Test
    public void pickupsAskAgainForAPageThatFailed() throws Exception {
        RecyclerView pending = pickupList(openPickups(), "10");
        loadMoreFails(pending);
        scrollToEnd(pending);
        waitUntil("second page", () -> count(pending) == 11);
    }

    /**
     * Sets a count, confirms twice, and checks the pickup both on the server and in the read-only
     * view.
     */
    @Test
    public void confirmPickupWithCountMovesItToReceived() {
        ReturnReceiveActivity pickups = openPickups();
        ReceiveDetailActivity detail = openPickup(pickups, "10", "Wanjiku Mwangi");
        assertEquals("KS2026110001", text(detail, R.id.tv_pick_up_reference_num));
        // Two plus and one minus leave 2 in the count field, the value that is confirmed.
        click(detail, R.id.btn_pick_up_plus);
        click(detail, R.id.btn_pick_up_plus);
        click(detail, R.id.btn_pick_up_minus);
        assertEquals("2", text(detail, R.id.et_pick_up_parcels_num));
        // Confirm asks a second time; after that answer the screen finishes, and RS7000000101
        // holds receiveNum 2 on the server.
        click(detail, R.id.btn_pick_up_confirm);
        confirm(detail, "1", detail.getString(R.string.text_double_confirm));
        waitForToast("Collected 2 parcel(s)");
        assertTrue(detail.isFinishing());
        assertEquals("2", server.find("pickups", "bizOrderNo", "RS7000000101").getString("receiveNum"));
        // Both tabs reload: the pickup leaves pending and shows in received with its number and
        // sender.
        waitUntil("lists reloaded", () -> !rows(pickupList(pickups, "10")).toString().contains("Wanjiku")
                && rows(pickupList(pickups, "99")).toString().contains("RS7000000101|Sender|Wanjiku Mwangi"));

        // Opened from the received tab, the same pickup is read-only: confirm and plus are hidden,
        // and the count shows 2.
        ReceiveDetailActivity readOnly = openPickup(pickups, "99", "Wanjiku Mwangi");
        assertEquals(View.GONE, readOnly.findViewById(R.id.btn_pick_up_confirm).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.btn_pick_up_plus).getVisibility());
        assertEquals("2", text(readOnly, R.id.et_pick_up_parcels_num));
    }

    /**
     * Registers one return by scan and one by typed number, then deletes a row.
     */
    @Test
    public void registerAndDeleteReturnsInTheHub() {
        ReturnActivity hub = openHub();
        // Rows read number|type|Delete; the scanned KS2026121501 registers as Aftersale, is stored
        // with parcelType 1, and shows first.
        assertTrue(rows(received(hub)).get(0).startsWith("OT5501234|Unclaimed|Delete"));
        clickIn(fragment(hub, ReceiveFragment.class), R.id.iv_scan);
        answerScan(hub, "KS2026121501");
        chooseType(hub, R.id.rb_return_type_aftersale);
        waitForToast("Return KS2026121501 received");
        waitUntil("new row", () -> rows(received(hub)).get(0).startsWith("KS2026121501|Aftersale|Delete"));
        assertEquals(3, rows(received(hub)).size());
        assertEquals(1, server.find("returns", "referenceNo", "KS2026121501").getIntValue("parcelType"));

        // With the others option chosen, a free-form number registers as Unclaimed with parcelType
        // 2.
        clickIn(fragment(hub, ReceiveFragment.class), R.id.rb_others);
        register(hub, "PARCEL-77", R.id.rb_return_type_unclaimed);
        waitUntil("others row", () -> rows(received(hub)).toString().contains("PARCEL-77|Unclaimed"));
        assertEquals(2, server.find("returns", "referenceNo", "PARCEL-77").getIntValue("parcelType"));
        // Waits for the latest dialog to close, so the delete below acts on the reloaded list.
        waitUntil("hub list reloaded", () -> !ShadowDialog.getLatestDialog().isShowing());

        // Delete removes both the row and the server record, so find returns null.
        rowWith(received(hub), "OT5501234").findViewById(R.id.tv_op).performClick();
        waitUntil("row deleted", () -> !rows(received(hub)).toString().contains("OT5501234"));
        assertNull(server.find("returns", "referenceNo", "OT5501234"));
    }

    /**
     * Checks that packing follows the ticked item rather than the view that showed the tick.
     */
    @Test
    public void packChosenReceivedReturns() {
        ReturnActivity hub = openHub();
        RecyclerView list = packList(hub);
        assertEquals(4, rows(list).size());
        // The ticked row's holder is then bound to an unticked row, as scrolling reuses it.
        RecyclerView.ViewHolder holder = shownHolder(list, "KS2026120101");
        ((CheckBox) holder.itemView.findViewById(R.id.rb_order_num)).setChecked(true);
        list.getAdapter().bindViewHolder(holder, shownHolder(list, "OT5501234").getAdapterPosition());
        // Only KS2026120101 may be packed, although the view holder that had its tick now shows
        // OT5501234.
        clickIn(fragment(hub, PackDispatchFragment.class), R.id.btn_packing);
        waitUntil("packed row", () -> texts(rowWith(list, "KS2026120101")).endsWith("|Packed|"));
        // The packed return gets status 2 and a package number of RP plus today's date as
        // yyyyMMdd, which its row shows before Packed.
        JSONObject packed = server.find("returns", "referenceNo", "KS2026120101");
        assertEquals(2, packed.getIntValue("status"));
        assertTrue(packed.getString("packageNo").startsWith("RP" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)));
        assertTrue(texts(rowWith(list, "KS2026120101")).endsWith(packed.getString("packageNo") + "|Packed|"));
        assertTrue(texts(rowWith(list, "OT5501234")).endsWith("|Received|"));
        // The receive tab follows the change, dropping from 2 rows to 1.
        waitUntil("receive tab follows", () -> rows(received(hub)).size() == 1);
    }

    /**
     * Sends packed returns to DispatchActivity, picks a package number on the wheel, and
     * dispatches that package with a courier.
     */
    @Test
    public void sendPackedReturnsToDispatchPicksAPackageNumber() throws Exception {
        ReturnActivity hub = openHub();
        // Starts DispatchActivity with the packed package numbers in packageNums, RP20261211002
        // before RP20261210001.
        clickIn(fragment(hub, PackDispatchFragment.class), R.id.btn_dispatch);
        Intent intent = started(hub);
        assertEquals(DispatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("RP20261211002", "RP20261210001"), intent.getStringArrayListExtra("packageNums"));

        // Opened with that intent, the screen shows the wheel dialog tagged packageNum; scrolling
        // to the top and lifting a finger settles it on RP20261211002.
        DispatchActivity dispatch = open(DispatchActivity.class, intent);
        ChoosePackageNumDialog wheel = (ChoosePackageNumDialog) dispatch.getSupportFragmentManager().findFragmentByTag("packageNum");
        WheelView view = wheel.requireView().findViewById(R.id.main_wv);
        view.scrollTo(0, 0);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Confirming copies the choice into the package number field, and adding it puts the
        // package in the dispatch list.
        click(wheel.requireView(), R.id.btn_type_confirm);
        assertEquals("RP20261211002", text(dispatch, R.id.edt_package_num));
        click(dispatch, R.id.btn_add_package_num);
        waitUntil("package to dispatch", () -> rows(dispatch.findViewById(R.id.rv_big_package)).toString().contains("RP20261211002"));

        // Dispatched with a courier: the returns of that package are sent.
        RecyclerView couriers = dispatch.findViewById(R.id.rv_courier_company);
        // The adapter is tested for null because it may not yet be set when the couriers are first
        // polled.
        waitUntil("couriers", () -> couriers.getAdapter() != null && couriers.getAdapter().getItemCount() == 3);
        rowWith(dispatch.findViewById(R.id.rv_big_package), "RP20261211002").findViewById(R.id.ll_item_package_container).performClick();
        rowWith(couriers, "G4S").findViewById(R.id.cb_check).performClick();
        click(dispatch, R.id.iv_scan);
        answerScan(dispatch, "G4S1234567");
        pickPhotos(dispatch, 1);
        click(dispatch, R.id.btn_submit);
        waitForToast("Sent 1 big parcel(s) with G4S");
        // Every return in the sent package must now have status 3, and at least one such return
        // must exist.
        int sent = 0;
        for (Object item : server.list("returns")) {
            JSONObject r = (JSONObject) item;
            if ("RP20261211002".equals(r.getString("packageNo"))) {
                assertEquals(3, r.getIntValue("status"));
                sent++;
            }
        }
        assertTrue(sent > 0);
    }

    /**
     * Opens the records from the hub and then the detail of one package.
     */
    @Test
    public void returnRecordsAndTheirDetail() {
        ReturnActivity hub = openHub();
        click(hub, R.id.iv_top_right);
        ReturnListActivity records = openStarted(hub, ReturnListActivity.class);
        // Two records show; the first is package RP20261201001, ending with courier G4S and a
        // quantity of 2.
        RecyclerView list = records.findViewById(R.id.iv_list);
        waitUntil("records", () -> rows(list).size() == 2);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("RP20261201001|") && rows(list).get(0).endsWith("|Courier company：G4S|Quantity：2|"));
        rowWith(list, "RP20261201001").performClick();
        ReturnDetailListActivity detail = openStarted(records, ReturnDetailListActivity.class);
        RecyclerView lines = detail.findViewById(R.id.iv_list);
        // The detail lists that package's 2 returns as number|type.
        waitUntil("record lines", () -> rows(lines).size() == 2);
        assertEquals("[KS2026112003|Aftersale|, OT5500981|Unclaimed|]", rows(lines).toString());
    }

    // ---- rules

    @Test
    public void emptyAndDuplicateOrderNumbersAreRefused() {
        // Empty and duplicate numbers are refused at once on the screen, so each toast is read
        // without waiting.
        ReturnActivity hub = openHub();
        clickIn(fragment(hub, ReceiveFragment.class), R.id.btn_ok);
        assertEquals("Order number is empty", ShadowToast.getTextOfLatestToast());
        View receive = fragment(hub, ReceiveFragment.class).getView();
        type(receive, R.id.edt_orderNo, "KS2026120101");
        clickIn(fragment(hub, ReceiveFragment.class), R.id.btn_ok);
        assertEquals("Duplicate order number", ShadowToast.getTextOfLatestToast());
        // A packed return is not in the receive list: the server refuses it.
        register(hub, "KS2026112807", R.id.rb_return_type_aftersale);
        // The refusal for an already registered order adds no row, and the receive list stays at
        // 2.
        waitForToast("Order KS2026112807 is already registered");
        assertEquals(2, rows(received(hub)).size());
    }

    @Test
    public void packingNothingIsRefused() {
        // With nothing ticked, packing is refused at once, and KS2026120101 keeps status 1 on the
        // server.
        ReturnActivity hub = openHub();
        clickIn(fragment(hub, PackDispatchFragment.class), R.id.btn_packing);
        assertEquals("There is no order No selected", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.find("returns", "referenceNo", "KS2026120101").getIntValue("status"));
    }
}
