/*
 * Robolectric tests that drive the after-sale hub against the stub server set up in AppCase. Each
 * test logs the agent in, opens the hub from home, switches its tabs and reads each list as the
 * joined texts of its rows. Several tests change or inspect the server's data directly, then check
 * that the screens and the server's records follow each other. The expected numbers and names come
 * from the server's data files, which are put back before every test.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.activity.ReceiveDetailActivity;
import com.elrotia.agent.activity.aftersale.ASDeliveredDetailActivity;
import com.elrotia.agent.activity.aftersale.ASDeliveredFragment;
import com.elrotia.agent.activity.aftersale.ASDispatchActivity;
import com.elrotia.agent.activity.aftersale.ASPackedFragment;
import com.elrotia.agent.activity.aftersale.ASPendingFragment;
import com.elrotia.agent.activity.aftersale.ASReceivedFragment;
import com.elrotia.agent.activity.aftersale.AfterSaleActivity;
import com.elrotia.agent.event.AfterSaleStatusTypeEvent;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The after-sale hub and its four tabs, dispatching a packed parcel and a delivered parcel's detail. */
@Config(qualifiers = "w400dp-h1400dp")
public class AfterSaleJobsTest extends AppCase {

    /**
     * Goes through AppCase.fromHome, which logs the agent in and taps the home screen's after-sale
     * entry until the hub is started.
     */
    private static AfterSaleActivity openHub() {
        return fromHome(R.id.ll_main_aftersale, AfterSaleActivity.class);
    }

    /**
     * Only the pending fragment uses rv_pending; the received, packed and delivered fragments are
     * all searched for rv_received in their own views.
     */
    private static RecyclerView list(AfterSaleActivity hub, Class<? extends Fragment> type) {
        View view = fragment(hub, type).getView();
        return view.findViewById(type == ASPendingFragment.class ? R.id.rv_pending : R.id.rv_received);
    }

    /**
     * texts ends every field with "|", so each part must match the end of a field. "BP10000" would
     * not match a row showing "BP100003".
     */
    private static boolean has(String row, String... parts) {
        for (String part : parts) {
            if (!row.contains(part + "|")) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void hubShowsPendingFirstThenEachTab() {
        AfterSaleActivity hub = openHub();
        RecyclerView pending = list(hub, ASPendingFragment.class);
        // Pending is the tab shown first, with ten rows loaded from the data files.
        waitUntil("pending", () -> rows(pending).size() == 10);
        assertTrue(rows(pending).get(0), has(rows(pending).get(0), "KS2026110001", "Wanjiku Mwangi", "0711200301"));

        click(hub, R.id.ASTBReceive);
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(fragment(hub, ASPendingFragment.class).isHidden());
        RecyclerView received = list(hub, ASReceivedFragment.class);
        waitUntil("received", () -> rows(received).size() == 2);
        assertTrue(rows(received).get(0), has(rows(received).get(0), "RS7000000201", "Halima Abdi"));
        rowWith(received, "RS7000000201").findViewById(R.id.rlContainer).performClick();
        ReceiveDetailActivity detail = open(ReceiveDetailActivity.class, started(hub));
        // The detail screen opened from that received row shows 2 in its pick-up parcels field.
        assertEquals("2", text(detail, R.id.et_pick_up_parcels_num));

        click(hub, R.id.ASTBPacked);
        RecyclerView packed = list(hub, ASPackedFragment.class);
        waitUntil("packed", () -> rows(packed).size() == 1);
        // The packed row must show the big parcel number and both shipment numbers it holds.
        assertTrue(rows(packed).get(0), has(rows(packed).get(0), "BP100003") && has(rows(packed).get(0), "RS7000000091", "RS7000000092"));

        click(hub, R.id.ASTBDispatched);
        RecyclerView delivered = list(hub, ASDeliveredFragment.class);
        waitUntil("delivered", () -> rows(delivered).size() == 2);
        assertTrue(rows(delivered).get(0), has(rows(delivered).get(0), "BP100004", "G4S7700123", "G4S"));
    }

    @Test
    public void confirmingAPendingPickupReloadsPendingAndReceived() {
        AfterSaleActivity hub = openHub();
        // Visiting Received first makes its fragment exist, so the check further down can watch it
        // reload after the confirmation.
        click(hub, R.id.ASTBReceive);
        click(hub, R.id.ASTBPending);
        RecyclerView pending = list(hub, ASPendingFragment.class);
        waitUntil("pending", () -> rows(pending).size() == 10);
        rowWith(pending, "KS2026110003").findViewById(R.id.rlContainer).performClick();
        Intent intent = started(hub);
        // The pending row passes its business order number to the detail screen under
        // "biz_order_num".
        assertEquals("RS7000000103", intent.getStringExtra("biz_order_num"));
        ReceiveDetailActivity detail = open(ReceiveDetailActivity.class, intent);
        click(detail, R.id.btn_pick_up_confirm);
        // The confirm dialog asks about 1 parcel; confirming collects it.
        confirm(detail, "1", detail.getString(R.string.text_double_confirm));
        waitForToast("Collected 1 parcel(s)");

        RecyclerView received = list(hub, ASReceivedFragment.class);
        // Neither tab is reloaded by the test: received grows from 2 to 3 and the order leaves
        // pending on its own.
        waitUntil("received follows", () -> rows(received).size() == 3);
        assertTrue(has(rows(received).toString(), "RS7000000103", "Faith Njoroge"));
        waitUntil("pending follows", () -> !rows(pending).toString().contains("KS2026110003"));
    }

    @Test
    public void packCheckedReceivedParcels() {
        AfterSaleActivity hub = openHub();
        // Opening Packed first creates that fragment, so its list can be checked after packing.
        click(hub, R.id.ASTBPacked);
        click(hub, R.id.ASTBReceive);
        RecyclerView received = list(hub, ASReceivedFragment.class);
        waitUntil("received", () -> rows(received).size() == 2);
        click(hub, R.id.btnPack);
        // With nothing checked, Pack opens no confirm dialog (the dialog uses this tag).
        assertNull(hub.getSupportFragmentManager().findFragmentByTag("ASReceivedFragment"));

        rowWith(received, "RS7000000201").findViewById(R.id.cbChoice).performClick();
        rowWith(received, "RS7000000202").findViewById(R.id.cbChoice).performClick();
        click(hub, R.id.btnPack);
        // The dialog shows the prompt followed by the checked shipment numbers, comma-separated.
        confirm(hub, "ASReceivedFragment", hub.getString(R.string.text_double_confirm_num) + " RS7000000201,RS7000000202");
        waitUntil("packed rows", () -> rowWith(received, "RS7000000202").findViewById(R.id.ivDelivered).getVisibility() == View.VISIBLE);
        // The server stored a new big parcel, BP100006, holding exactly the two checked shipments
        // in that order.
        assertEquals(Arrays.asList("RS7000000201", "RS7000000202"), server.find("bigParcels", "bigParcelNo", "BP100006").getJSONArray("shipmentNos"));

        RecyclerView packed = list(hub, ASPackedFragment.class);
        waitUntil("packed tab follows", () -> rows(packed).size() == 2);
        assertTrue(rows(packed).get(0), has(rows(packed).get(0), "BP100006") && has(rows(packed).get(0), "RS7000000201", "RS7000000202"));
    }

    @Test
    public void unpackAndDeliverNeedAChosenParcel() {
        AfterSaleActivity hub = openHub();
        click(hub, R.id.ASTBPacked);
        RecyclerView packed = list(hub, ASPackedFragment.class);
        waitUntil("packed", () -> rows(packed).size() == 1);
        // Unpack with nothing checked still asks for confirmation, then only shows a toast.
        click(hub, R.id.btnUnPack);
        confirm(hub, "ASReceivedFragment", hub.getString(R.string.text_as_unpack));
        waitForToast("Please choose a big parcel to unpack");

        rowWith(packed, "BP100003").findViewById(R.id.cbChoice).performClick();
        click(hub, R.id.btnUnPack);
        confirm(hub, "ASReceivedFragment", hub.getString(R.string.text_as_unpack));
        waitUntil("unpacked", () -> rows(packed).isEmpty());
        // Unpacking removes the big parcel from the server's data, not just from the list.
        assertNull(server.find("bigParcels", "bigParcelNo", "BP100003"));

        // With nothing packed, Delivery still opens the dispatch screen, which then refuses to
        // submit without a package number.
        click(hub, R.id.btnDelivery);
        ASDispatchActivity dispatch = open(ASDispatchActivity.class, started(hub));
        click(dispatch, R.id.btn_submit);
        waitForToast("Please choose package number.");
    }

    @Test
    public void dispatchThePackedParcelChosen() throws Exception {
        AfterSaleActivity hub = openHub();
        click(hub, R.id.ASTBDispatched);
        click(hub, R.id.ASTBPacked);
        RecyclerView packed = list(hub, ASPackedFragment.class);
        waitUntil("packed", () -> rows(packed).size() == 1);
        rowWith(packed, "BP100003").findViewById(R.id.cbChoice).performClick();
        click(hub, R.id.btnDelivery);
        Intent intent = started(hub);
        // The hub passes the checked big parcel numbers to dispatch under "packageNums".
        assertEquals(Arrays.asList("BP100003"), intent.getStringArrayListExtra("packageNums"));

        ASDispatchActivity dispatch = open(ASDispatchActivity.class, intent);
        RecyclerView couriers = dispatch.findViewById(R.id.rv_courier_company);
        RecyclerView parcels = dispatch.findViewById(R.id.rv_big_package);
        // Three couriers come from the server, and the parcel list shows the one package passed
        // in.
        waitUntil("couriers and the parcel", () -> rows(couriers).size() == 3 && rows(parcels).size() == 1);
        assertEquals("Package No.|BP100003|", rows(parcels).get(0));
        // Each submit is turned down until the next check passes, in the order courier, waybill
        // picture, waybill number.
        click(dispatch, R.id.btn_submit);
        waitForToast("Please choose Courier company.");
        rowWith(couriers, "Fargo").findViewById(R.id.cb_check).performClick();
        click(dispatch, R.id.btn_submit);
        waitForToast("Please upload Waybill picture.");
        pickPhotos(dispatch, 2);
        click(dispatch, R.id.btn_submit);
        waitForToast("Please enter Waybill number.");
        click(dispatch, R.id.iv_scan);
        answerScan(dispatch, "FG77001");
        // Renaming the second picked photo away leaves its file missing, and the submit must ask
        // for the picture again; renaming it back lets the submit go through.
        File picked = new File(((ZzImageBox) dispatch.findViewById(R.id.zz_image_box)).getAllImages().get(1));
        File gone = new File(picked.getPath() + ".gone");
        assertTrue(picked.renameTo(gone));
        click(dispatch, R.id.btn_submit);
        waitForToast("Please upload Waybill picture.");
        assertTrue(gone.renameTo(picked));
        click(dispatch, R.id.btn_submit);
        waitForToast("Sent 1 big parcel(s) with Fargo");
        // A successful dispatch closes the dispatch screen.
        assertTrue(dispatch.isFinishing());

        RecyclerView delivered = list(hub, ASDeliveredFragment.class);
        // The sent parcel appears first in the delivered tab and leaves the packed tab.
        waitUntil("delivered follows", () -> rows(delivered).size() == 3);
        assertTrue(rows(delivered).get(0), has(rows(delivered).get(0), "BP100003", "FG77001", "Fargo"));
        waitUntil("packed follows", () -> rows(packed).isEmpty());
    }

    @Test
    public void deliveredLoadsMoreAndOpensItsDetail() {
        // Adds ten more parcels, each 60 days old and i ms apart so no two share a time. With the
        // two in the data files that makes 12: a first page of 10 and a second page of 2.
        for (int i = 1; i <= 10; i++) {
            server.list("bigParcels").add(parcel("BP2000" + (10 + i), "40", true, System.currentTimeMillis() - 60L * 24 * 3600 * 1000 - i, "RS70000009" + i));
        }
        AfterSaleActivity hub = openHub();
        click(hub, R.id.ASTBDispatched);
        RecyclerView delivered = list(hub, ASDeliveredFragment.class);
        waitUntil("first page", () -> rows(delivered).size() == 10);
        // Scrolling far past the last row makes the list load its next page.
        delivered.scrollBy(0, 100000);
        waitUntil("second page", () -> rows(delivered).size() == 12);
        // The footer then reports no more, and the count stays at 12.
        endShown(delivered);
        assertEquals(12, rows(delivered).size());

        rowWith(delivered, "BP100004").findViewById(R.id.rlContainer).performClick();
        ASDeliveredDetailActivity detail = open(ASDeliveredDetailActivity.class, started(hub));
        waitUntil("detail", () -> "BP100004".equals(text(detail, R.id.tvPackageNo)));
        assertEquals("G4S7700123", text(detail, R.id.tvWaybillNumber));
        assertEquals("G4S", text(detail, R.id.tvCourrierCompany));
        // BP100004's detail lists two pictures.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rvPicList)).getAdapter().getItemCount());
    }

    @Test
    public void eachTabReloadsOnlyOnItsDigitOfTheEvent() {
        AfterSaleActivity hub = openHub();
        click(hub, R.id.ASTBReceive);
        click(hub, R.id.ASTBDispatched);
        // Both tabs load before the server data changes, so any later change in their counts comes
        // from a reload.
        waitUntil("received", () -> rows(list(hub, ASReceivedFragment.class)).size() == 2);
        waitUntil("delivered", () -> rows(list(hub, ASDeliveredFragment.class)).size() == 2);
        JSONObject pickup = server.find("pickups", "bizOrderNo", "RS7000000101");
        // These changes are made on the server only; a list shows them only after it reloads.
        pickup.put("status", "20");
        server.list("bigParcels").add(parcel("BP100100", "40", true, System.currentTimeMillis(), "RS7000000201"));

        // Going by the checks below: with "0100" only the received tab reloads, while pending
        // keeps KS2026110001 and delivered keeps 2 rows. With "1001" both delivered and pending
        // reload.
        EventBus.getDefault().post(new AfterSaleStatusTypeEvent("0100", 0));
        waitUntil("received reloads", () -> rows(list(hub, ASReceivedFragment.class)).size() == 3);
        List<String> pending = rows(list(hub, ASPendingFragment.class));
        assertTrue(pending.toString().contains("KS2026110001"));
        assertEquals(2, rows(list(hub, ASDeliveredFragment.class)).size());

        EventBus.getDefault().post(new AfterSaleStatusTypeEvent("1001", 0));
        waitUntil("delivered reloads", () -> rows(list(hub, ASDeliveredFragment.class)).size() == 3);
        waitUntil("pending reloads", () -> !rows(list(hub, ASPendingFragment.class)).toString().contains("KS2026110001"));
    }

    @Test
    public void aFailedLoadMoreSkipsNoPage() throws Exception {
        // Every pickup is set to status "20" so that all of them belong in the received list (more
        // than 10, asserted below). The delivered list gets 12 parcels.
        for (Object pickup : server.list("pickups")) {
            ((JSONObject) pickup).put("status", "20");
        }
        for (int i = 1; i <= 10; i++) {
            server.list("bigParcels").add(parcel("BP2000" + (10 + i), "40", true, System.currentTimeMillis() - 60L * 24 * 3600 * 1000 - i, "RS70000009" + i));
        }
        // The number of pickups for network N100 is what the received list must end up showing.
        int received = server.where("pickups", "networkId", "N100").size();
        assertTrue(received > 10);
        AfterSaleActivity hub = openHub();
        for (Class<? extends Fragment> type : Arrays.asList(ASReceivedFragment.class, ASDeliveredFragment.class)) {
            click(hub, type == ASReceivedFragment.class ? R.id.ASTBReceive : R.id.ASTBDispatched);
            RecyclerView list = list(hub, type);
            waitUntil("first page", () -> rows(list).size() == 10);
            // The first load-more fails while the server can't be reached. The next scroll must
            // still load the page that failed, so the final count is the full total with no page
            // skipped.
            loadMoreFails(list);
            scrollToEnd(list);
            endShown(list);
            // The assertion message names the fragment that failed.
            assertEquals(type.getSimpleName(), type == ASReceivedFragment.class ? received : 12, rows(list).size());
        }
    }

    @Test
    public void recreatedHubKeepsOneFragmentPerTab() {
        AfterSaleActivity hub = openHub();
        click(hub, R.id.ASTBReceive);
        AfterSaleActivity again = recreate(hub);
        List<String> shown = new ArrayList<>();
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            shown.add(fragment.getClass().getSimpleName() + (fragment.isHidden() ? " hidden" : ""));
        }
        // After recreation the fragment manager holds exactly one pending fragment and one hidden
        // received fragment, in that order, with no duplicates added by the new activity.
        assertEquals(Arrays.asList("ASPendingFragment", "ASReceivedFragment hidden"), shown);
        RecyclerView pending = list(again, ASPendingFragment.class);
        waitUntil("pending", () -> rows(pending).size() == 10);
    }
}
