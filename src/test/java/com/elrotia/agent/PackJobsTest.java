/*
 * Drives the dispatch side of the app from the home screen under Robolectric. Each test opens a
 * screen through the AppCase helpers, acts on views by id, and waits for lists, toasts or dialogs
 * to settle. It then checks both the rows shown and the records held by the inherited server
 * fixture. Packing tests add waybills to PackActivity and check the big parcel that results, and
 * the history test seeds parcels, then pages and refreshes the list. Dispatch tests choose
 * parcels, a courier, a courier waybill number and photos before submitting. Expected values such
 * as BP100006 and the row counts rely on the records the fixture holds when a test starts.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.activity.DispatchActivity;
import com.elrotia.agent.activity.DispatchHomeActivity;
import com.elrotia.agent.activity.PackActivity;
import com.elrotia.agent.activity.PackHistoryActivity;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** The dispatch menu, packing waybills, the pack history and dispatch by courier, from the home screen. */
@Config(qualifiers = "w400dp-h1400dp")
public class PackJobsTest extends AppCase {

    /**
     * Reaches the pack screen in two steps, the home screen then the dispatch menu, so every test
     * that uses it also exercises both buttons on the way.
     */
    private static PackActivity openPack() {
        DispatchHomeActivity home = fromHome(R.id.ll_main_dispatch, DispatchHomeActivity.class);
        return openFrom(home, R.id.btn_dispatch_home_pack, PackActivity.class);
    }

    /**
     * Same two-step route as openPack, but through the dispatch button of the menu.
     */
    private static DispatchActivity openDispatch() {
        DispatchHomeActivity home = fromHome(R.id.ll_main_dispatch, DispatchHomeActivity.class);
        return openFrom(home, R.id.btn_dispatch_home_dispatch, DispatchActivity.class);
    }

    /**
     * Manual entry path: the number is typed into the field before the add button reads it; the
     * scan path instead goes through the scan icon and answerScan.
     */
    private static void add(PackActivity pack, String waybill) {
        type(pack, R.id.edt_patch_package_num, waybill);
        click(pack, R.id.btn_patch_scan_add);
    }

    /**
     * Packs through all three entry paths, removes one row, then accepts the dispatch question and
     * follows it into DispatchActivity.
     */
    @Test
    public void packTwoWaybillsThenDispatchNow() {
        PackActivity pack = openPack();
        RecyclerView list = pack.findViewById(R.id.rv_scan_patches);
        // Typed, scanned, then typed again; each waitUntil lets one waybill's row appear before
        // the next is added, so the count grows one at a time.
        add(pack, "KE1000000601");
        waitUntil("first waybill", () -> rows(list).size() == 1);
        click(pack, R.id.iv_pack_scan);
        answerScan(pack, "KE1000000701");
        waitUntil("scanned waybill", () -> rows(list).size() == 2);
        add(pack, "KE1000000801");
        waitUntil("third waybill", () -> rows(list).size() == 3);
        // Deleting the third waybill leaves two rows, newest first and numbered downward: 701,
        // added second, shows as 2., and 601 shows as 1.
        rowWith(list, "KE1000000801").findViewById(R.id.iv_package_delete).performClick();
        assertEquals(Arrays.asList("2.|KE1000000701|", "1.|KE1000000601|"), rows(list));

        click(pack, R.id.btn_ready_pack);
        // The dialog is read only once its tv_content view exists, so a dialog that is not built
        // yet is never read.
        waitUntil("dispatch question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("The package number is \n BP100006 \nDo you want to dispatch now?",
                text(ask.getWindow().getDecorView(), R.id.tv_content));
        // When the question shows, the server already holds the packed result: waybill 601 has
        // status 25, and BP100006 lists both waybills in the order the screen shows them.
        assertEquals("25", server.find("waybills", "waybillNo", "KE1000000601").getString("status"));
        assertEquals(Arrays.asList("KE1000000701", "KE1000000601"),
                server.find("bigParcels", "bigParcelNo", "BP100006").getJSONArray("shipmentNos"));

        // Accepting starts DispatchActivity, and the new BP100006 must then appear among the
        // parcels offered for dispatch.
        ask.findViewById(R.id.tv_dialog_tips_ok).performClick();
        DispatchActivity dispatch = openStarted(pack, DispatchActivity.class);
        RecyclerView parcels = dispatch.findViewById(R.id.rv_big_package);
        waitUntil("new parcel to dispatch", () -> rows(parcels).toString().contains("BP100006"));
    }

    /**
     * Covers three refusals in turn; none of them may add a row to the list.
     */
    @Test
    public void packRefusesNothingToPackDuplicatesAndUnknownWaybills() {
        PackActivity pack = openPack();
        // With the list still empty, packing is refused with a toast.
        click(pack, R.id.btn_ready_pack);
        waitForToast("No waybill to pack");

        RecyclerView list = pack.findViewById(R.id.rv_scan_patches);
        add(pack, "KE1000000602");
        waitUntil("waybill", () -> rows(list).size() == 1);
        // The same number a second time is refused as a duplicate, and the unknown number is
        // refused with a message shown both as a toast and in the latest dialog.
        add(pack, "KE1000000602");
        waitForToast("Duplicate waybill number");
        add(pack, "KE1234567890");
        waitForToast("Waybill KE1234567890 does not exist");
        assertEquals("Waybill KE1234567890 does not exist",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        assertEquals(1, rows(list).size());
    }

    /**
     * Seeds extra parcels, checks the layout of the first page, then covers a failed page load,
     * the end of the list, a pull-down refresh and an empty reply.
     */
    @Test
    public void packHistoryShowsBigParcelsWithTheirWaybillsLoadsMoreAndRefreshes() throws Exception {
        // Eight older parcels, BP20001 to BP20008, are dated 50 days back minus i ms, so each has
        // a distinct time and they sort behind the newer parcels.
        long day = 24 * 3600 * 1000L;
        for (int i = 1; i <= 8; i++) {
            server.list("bigParcels").add(parcel("BP2000" + i, "25", false, System.currentTimeMillis() - 50 * day - i, "KE20000" + i));
        }
        PackHistoryActivity history = openFrom(openPack(), R.id.iv_top_right, PackHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_pack_history);
        waitUntil("first page", () -> rows(list).size() > 0);
        // Each parcel row is followed by its waybill rows and a blank row: BP100002, then
        // KE1000000252 and KE1000000253, then "", then BP100001.
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).startsWith("BP100002|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("KE1000000252|"));
        assertTrue(rows.get(2), rows.get(2).startsWith("KE1000000253|"));
        assertEquals("", rows.get(3));
        assertTrue(rows.get(4), rows.get(4).startsWith("BP100001|"));
        assertTrue(rows.get(5), rows.get(5).startsWith("KE1000000251|"));
        // count keeps only the parcel rows, so the first page holds 10 parcels among its waybill
        // and blank rows.
        assertEquals(10, count(rows));
        // Even after loadMoreFails, reaching the end must still bring in the second page, 13
        // parcels in all.
        loadMoreFails(list);
        scrollToEnd(list);
        waitUntil("second page", () -> count(rows(list)) == 13);
        // A further fling past the end, once the main looper is idle, must load nothing more, so
        // the count stays 13.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, count(rows(list)));

        // A parcel dated now sorts first, and pulling down reloads only the first page, so the
        // count drops back to 10.
        server.list("bigParcels").add(parcel("BP300001", "25", false, System.currentTimeMillis(), "KE3000001"));
        list.scrollBy(0, -100000);
        pullDown(list);
        waitUntil("refreshed", () -> rows(list).get(0).startsWith("BP300001|"));
        assertEquals(10, count(rows(list)));

        // With no parcels left, a refresh leaves the list with no text at all; awaitReplies makes
        // sure the empty reply has arrived before the check.
        server.list("bigParcels").clear();
        pullDown(list);
        awaitReplies();
        list.scrollBy(0, 100);
        assertEquals("", texts(list));
    }

    /**
     * Counts parcel rows by their BP prefix; waybill rows start with KE and separator rows are
     * empty, so neither is counted.
     */
    private static int count(List<String> historyRows) {
        int parcels = 0;
        for (String row : historyRows) {
            parcels += row.startsWith("BP") ? 1 : 0;
        }
        return parcels;
    }

    /**
     * Sends two parcels with DHL, first failing on a photo whose file is gone, then succeeding
     * once that photo is removed.
     */
    @Test
    public void dispatchTwoBigParcelsByCourierWithPhotos() throws Exception {
        DispatchActivity dispatch = openDispatch();
        RecyclerView couriers = dispatch.findViewById(R.id.rv_courier_company);
        RecyclerView parcels = dispatch.findViewById(R.id.rv_big_package);
        // Expects three couriers and three open parcels, listed in the order 2, 1, 3.
        waitUntil("couriers and parcels", () -> rows(couriers).size() == 3 && rows(parcels).size() == 3);
        assertEquals(Arrays.asList("1.|BP100002|", "2.|BP100001|", "3.|BP100003|"), rows(parcels));
        // Chooses two parcels and DHL, takes the courier waybill number from a scan, and picks
        // three photos.
        rowWith(parcels, "BP100002").findViewById(R.id.ll_item_package_container).performClick();
        rowWith(parcels, "BP100001").findViewById(R.id.ll_item_package_container).performClick();
        rowWith(couriers, "DHL").findViewById(R.id.cb_check).performClick();
        click(dispatch, R.id.iv_scan);
        answerScan(dispatch, "DHL5566778");
        pickPhotos(dispatch, 3);
        ZzImageBox box = dispatch.findViewById(R.id.zz_image_box);
        // Deleting the third photo's file makes submit fail with a read error, and BP100002 keeps
        // status 25 on the server.
        new File(box.getAllImages().get(2)).delete();
        click(dispatch, R.id.btn_submit);
        waitForToast("A Waybill picture cannot be read, please upload it again.");
        assertEquals("25", server.find("bigParcels", "bigParcelNo", "BP100002").getString("status"));
        // The loop keeps the last × mark among the box's text views; clicking it removes one
        // picture, leaving the two that the server then receives.
        TextView mark = null;
        for (TextView shown : textViews(box)) {
            mark = "×".equals(shown.getText().toString()) ? shown : mark;
        }
        mark.performClick();

        click(dispatch, R.id.btn_submit);
        waitForToast("Sent 2 big parcel(s) with DHL");
        assertTrue(dispatch.isFinishing());
        // Success finishes the screen and sets both parcels to 40; the first image must decode
        // from Base64 to bytes starting 0xFF 0xD8, the JPEG start marker.
        JSONObject sent = server.find("bigParcels", "bigParcelNo", "BP100002");
        assertEquals("40", sent.getString("status"));
        assertEquals(2, sent.getJSONArray("images").size());
        byte[] jpeg = Base64.getDecoder().decode(sent.getJSONArray("imageData").getString(0));
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        assertEquals("40", server.find("bigParcels", "bigParcelNo", "BP100001").getString("status"));
        // The last history entry of a waybill in BP100002 is an array whose second item names the
        // parcel, the courier and the courier waybill number.
        JSONArray history = server.find("waybills", "waybillNo", "KE1000000253").getJSONArray("history");
        assertEquals("Sent in BP100002 with DHL DHL5566778", history.getJSONArray(history.size() - 1).getString(1));
    }

    /**
     * Meets the dispatch requirements one at a time, each submit reporting the first one still
     * unmet.
     */
    @Test
    public void dispatchChecksEachItemInOrder() throws Exception {
        // With no parcels on the server the list starts empty, so the parcel check is the first to
        // fail.
        server.list("bigParcels").clear();
        DispatchActivity dispatch = openDispatch();
        RecyclerView couriers = dispatch.findViewById(R.id.rv_courier_company);
        RecyclerView parcels = dispatch.findViewById(R.id.rv_big_package);
        waitUntil("couriers", () -> rows(couriers).size() == 3);
        click(dispatch, R.id.btn_submit);
        waitForToast("Please choose package number.");
        // Package number input has its own checks: empty, unknown on the server, then duplicate
        // once the number is already in the list.
        click(dispatch, R.id.btn_add_package_num);
        waitForToast("The package number is empty");
        type(dispatch, R.id.edt_package_num, "BP100404");
        click(dispatch, R.id.btn_add_package_num);
        waitForToast("Big parcel BP100404 does not exist");

        // A parcel added to the server after the screen opened can still be fetched by its number.
        server.list("bigParcels").add(parcel("BP100009", "25", false, System.currentTimeMillis(), "KE1000000251"));
        type(dispatch, R.id.edt_package_num, "BP100009");
        click(dispatch, R.id.btn_add_package_num);
        waitUntil("added parcel", () -> rows(parcels).size() == 1);
        click(dispatch, R.id.btn_add_package_num);
        waitForToast("Duplicate package number");

        // Submit then checks the courier, the picture and the waybill number, in that order.
        click(dispatch, R.id.btn_submit);
        waitForToast("Please choose Courier company.");
        rowWith(couriers, "G4S").findViewById(R.id.cb_check).performClick();
        click(dispatch, R.id.btn_submit);
        waitForToast("Please upload Waybill picture.");
        pickPhotos(dispatch, 1);
        click(dispatch, R.id.btn_submit);
        waitForToast("Please enter Waybill number.");
        type(dispatch, R.id.edt_waybill_num, "G4S100200");
        click(dispatch, R.id.btn_submit);
        // The added parcel is listed but not chosen, so submit refuses until its row is clicked.
        waitForToast("No big parcel chosen to send");
        rowWith(parcels, "BP100009").findViewById(R.id.ll_item_package_container).performClick();
        click(dispatch, R.id.btn_submit);
        waitForToast("Sent 1 big parcel(s) with G4S");
        assertEquals("40", server.find("bigParcels", "bigParcelNo", "BP100009").getString("status"));
    }
}
