package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.activity.DispatchActivity;
import com.elrotia.agent.activity.DispatchHomeActivity;
import com.elrotia.agent.activity.PackActivity;
import com.elrotia.agent.activity.PackHistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/** The dispatch menu, packing waybills, the pack history and dispatch by courier, from the home screen. */
@Config(qualifiers = "w400dp-h1400dp")
public class PackJobsTest extends AppCase {

    static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }


    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(list)) {
            rows.add(texts(row));
        }
        return rows;
    }

    static View rowWith(RecyclerView list, String text) {
        for (View row : rowViews(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Answers the scan the activity just started with the given code. */
    static void scan(Activity activity, int scanButton, String code) {
        click(activity, scanButton);
        Intent request = started(activity);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the image box's add slot and answers the picker with small JPEG files. */
    static void pickPhotos(Activity activity, int count) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ViewGroup box = activity.findViewById(R.id.zz_image_box);
        ViewGroup lastRow = (ViewGroup) box.getChildAt(box.getChildCount() - 1);
        View add = null;
        for (int i = 0; i < lastRow.getChildCount(); i++) {
            if (lastRow.getChildAt(i) instanceof ViewGroup) {
                add = ((ViewGroup) lastRow.getChildAt(i)).getChildAt(0);
            }
        }
        add.performClick();
        waitUntil("picker", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = started(activity);
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "waybill" + i + ".jpg");
            ImageIO.write(new BufferedImage(40, 30 + i, BufferedImage.TYPE_INT_RGB), "jpg", file);
            if (clip == null) {
                clip = ClipData.newRawUri("picked", Uri.fromFile(file));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject parcel(String no, String status, boolean afterSale, long createdAt, String... shipments) {
        JSONObject parcel = new JSONObject(true);
        parcel.put("bigParcelNo", no);
        parcel.put("networkId", "N100");
        parcel.put("status", status);
        parcel.put("afterSale", afterSale);
        parcel.put("createdAt", createdAt);
        parcel.put("sentAt", createdAt);
        parcel.put("shipmentNos", new JSONArray(new ArrayList<>(Arrays.asList(shipments))));
        return parcel;
    }

    static void pullDown(RecyclerView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    private static DispatchHomeActivity dispatchHome() {
        logInAgent();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_main_dispatch);
        return open(DispatchHomeActivity.class, started(main));
    }

    private static PackActivity openPack() {
        DispatchHomeActivity home = dispatchHome();
        click(home, R.id.btn_dispatch_home_pack);
        return open(PackActivity.class, started(home));
    }

    private static DispatchActivity openDispatch() {
        DispatchHomeActivity home = dispatchHome();
        click(home, R.id.btn_dispatch_home_dispatch);
        return open(DispatchActivity.class, started(home));
    }

    private static void add(PackActivity pack, String waybill) {
        type(pack, R.id.edt_patch_package_num, waybill);
        click(pack, R.id.btn_patch_scan_add);
    }

    @Test
    public void dispatchMenuOpensPackAndDispatch() {
        DispatchHomeActivity home = dispatchHome();
        click(home, R.id.btn_dispatch_home_pack);
        assertEquals(PackActivity.class.getName(), started(home).getComponent().getClassName());
        click(home, R.id.btn_dispatch_home_dispatch);
        assertEquals(DispatchActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void packTwoWaybillsThenDispatchNow() {
        PackActivity pack = openPack();
        RecyclerView list = pack.findViewById(R.id.rv_scan_patches);
        add(pack, "KE1000000601");
        waitUntil("first waybill", () -> rows(list).size() == 1);
        scan(pack, R.id.iv_pack_scan, "KE1000000701");
        waitUntil("scanned waybill", () -> rows(list).size() == 2);
        add(pack, "KE1000000801");
        waitUntil("third waybill", () -> rows(list).size() == 3);
        rowWith(list, "KE1000000801").findViewById(R.id.iv_package_delete).performClick();
        assertEquals(Arrays.asList("2.|KE1000000701|", "1.|KE1000000601|"), rows(list));

        click(pack, R.id.btn_ready_pack);
        waitUntil("dispatch question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("The package number is \n BP100006 \nDo you want to dispatch now?",
                ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("25", server.find("waybills", "waybillNo", "KE1000000601").getString("status"));
        assertEquals(Arrays.asList("KE1000000701", "KE1000000601"),
                server.find("bigParcels", "bigParcelNo", "BP100006").getJSONArray("shipmentNos"));

        ask.findViewById(R.id.tv_dialog_tips_ok).performClick();
        DispatchActivity dispatch = open(DispatchActivity.class, started(pack));
        RecyclerView parcels = dispatch.findViewById(R.id.rv_big_package);
        waitUntil("new parcel to dispatch", () -> rows(parcels).toString().contains("BP100006"));
    }

    @Test
    public void packRefusesDuplicatesUnknownAndUnpackableWaybills() {
        PackActivity pack = openPack();
        click(pack, R.id.btn_ready_pack);
        waitForToast("No waybill to pack");

        RecyclerView list = pack.findViewById(R.id.rv_scan_patches);
        add(pack, "KE1000000602");
        waitUntil("waybill", () -> rows(list).size() == 1);
        add(pack, "KE1000000602");
        waitForToast("Duplicate waybill number");
        add(pack, "KE1234567890");
        waitForToast("Waybill KE1234567890 does not exist");
        assertEquals("Waybill KE1234567890 does not exist",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        add(pack, "KE1000000991");
        waitForToast("Waybill KE1000000991 can not be packed: Signed");
        assertEquals(1, rows(list).size());
    }

    @Test
    public void packHistoryShowsBigParcelsWithTheirWaybills() {
        PackActivity pack = openPack();
        click(pack, R.id.iv_top_right);
        PackHistoryActivity history = open(PackHistoryActivity.class, started(pack));
        RecyclerView list = history.findViewById(R.id.rv_pack_history);
        waitUntil("history", () -> rows(list).size() == 18);
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).startsWith("BP100002|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("KE1000000252|"));
        assertTrue(rows.get(2), rows.get(2).startsWith("KE1000000253|"));
        assertEquals("", rows.get(3));
        assertTrue(rows.get(4), rows.get(4).startsWith("BP100001|"));
        assertTrue(rows.get(5), rows.get(5).startsWith("KE1000000251|"));
    }

    @Test
    public void packHistoryLoadsMoreUntilTheEndAndRefreshes() {
        long day = 24 * 3600 * 1000L;
        for (int i = 1; i <= 8; i++) {
            server.list("bigParcels").add(parcel("BP2000" + i, "25", false, System.currentTimeMillis() - 50 * day - i, "KE20000" + i));
        }
        logInAgent();
        PackHistoryActivity history = open(PackHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_pack_history);
        waitUntil("first page", () -> rows(list).size() > 0);
        assertEquals(10, count(rows(list)));
        list.scrollBy(0, 100000);
        waitUntil("second page", () -> count(rows(list)) == 13);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, count(rows(list)));

        server.list("bigParcels").add(parcel("BP300001", "25", false, System.currentTimeMillis(), "KE3000001"));
        list.scrollBy(0, -100000);
        pullDown(list);
        waitUntil("refreshed", () -> rows(list).get(0).startsWith("BP300001|"));
        assertEquals(10, count(rows(list)));
    }

    private static int count(List<String> historyRows) {
        int parcels = 0;
        for (String row : historyRows) {
            parcels += row.startsWith("BP") ? 1 : 0;
        }
        return parcels;
    }

    @Test
    public void dispatchTwoBigParcelsByCourierWithPhotos() throws Exception {
        DispatchActivity dispatch = openDispatch();
        RecyclerView couriers = dispatch.findViewById(R.id.rv_courier_company);
        RecyclerView parcels = dispatch.findViewById(R.id.rv_big_package);
        waitUntil("couriers and parcels", () -> rows(couriers).size() == 3 && rows(parcels).size() == 3);
        assertEquals(Arrays.asList("1.|BP100002|", "2.|BP100001|", "3.|BP100003|"), rows(parcels));
        rowWith(parcels, "BP100002").findViewById(R.id.ll_item_package_container).performClick();
        rowWith(parcels, "BP100001").findViewById(R.id.ll_item_package_container).performClick();
        rowWith(couriers, "DHL").findViewById(R.id.cb_check).performClick();
        scan(dispatch, R.id.iv_scan, "DHL5566778");
        pickPhotos(dispatch, 2);

        click(dispatch, R.id.btn_submit);
        waitForToast("Sent 2 big parcel(s) with DHL");
        assertTrue(dispatch.isFinishing());
        JSONObject sent = server.find("bigParcels", "bigParcelNo", "BP100002");
        assertEquals("40", sent.getString("status"));
        assertEquals(2, sent.getJSONArray("images").size());
        byte[] jpeg = Base64.getDecoder().decode(sent.getJSONArray("imageData").getString(0));
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        assertEquals("40", server.find("bigParcels", "bigParcelNo", "BP100001").getString("status"));
        JSONArray history = server.find("waybills", "waybillNo", "KE1000000253").getJSONArray("history");
        assertEquals("Sent in BP100002 with DHL DHL5566778", history.getJSONArray(history.size() - 1).getString(1));
    }

    @Test
    public void dispatchChecksEachItemInOrder() throws Exception {
        server.list("bigParcels").clear();
        DispatchActivity dispatch = openDispatch();
        RecyclerView couriers = dispatch.findViewById(R.id.rv_courier_company);
        RecyclerView parcels = dispatch.findViewById(R.id.rv_big_package);
        waitUntil("couriers", () -> rows(couriers).size() == 3);
        click(dispatch, R.id.btn_submit);
        waitForToast("Please choose package number.");
        click(dispatch, R.id.btn_add_package_num);
        waitForToast("The package number is empty");
        type(dispatch, R.id.edt_package_num, "BP100404");
        click(dispatch, R.id.btn_add_package_num);
        waitForToast("Big parcel BP100404 does not exist");

        server.list("bigParcels").add(parcel("BP100009", "25", false, System.currentTimeMillis(), "KE1000000251"));
        server.list("bigParcels").add(parcel("BP100010", "40", false, System.currentTimeMillis(), "KE1000000252"));
        type(dispatch, R.id.edt_package_num, "BP100010");
        click(dispatch, R.id.btn_add_package_num);
        waitForToast("Big parcel BP100010 was already sent");
        type(dispatch, R.id.edt_package_num, "BP100009");
        click(dispatch, R.id.btn_add_package_num);
        waitUntil("added parcel", () -> rows(parcels).size() == 1);
        click(dispatch, R.id.btn_add_package_num);
        waitForToast("Duplicate package number");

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
        waitForToast("No big parcel chosen to send");
        rowWith(parcels, "BP100009").findViewById(R.id.ll_item_package_container).performClick();
        click(dispatch, R.id.btn_submit);
        waitForToast("Sent 1 big parcel(s) with G4S");
        assertEquals("40", server.find("bigParcels", "bigParcelNo", "BP100009").getString("status"));
    }
}
