/*
 * Robolectric tests run the delay, sign and arrival-scan screens against waybill records on the
 * stub server. They check both the screen and the stored record: its status, its fields and the
 * last entry of its history. pickPhoto passes a real JPEG through the image picker's result.
 * doneDialog waits for the success alert and skips any progress dialog. A test that opens the home
 * screen at the end checks that the day's counters include the new work.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.activity.PackageHandingActivity;
import com.elrotia.agent.activity.PackageHandingArriveActivity;
import com.elrotia.agent.activity.PackageHandingArriveNewActivity;
import com.elrotia.agent.bean.PackageHandlingMode;
import com.elrotia.agent.util.Constant;
import com.elrotia.agent.view.ConfirmPhoneNumberDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/** Delay, sign (with the phone check) and arrival scan, from the home screen's entries. */
public class WaybillJobsTest extends AppCase {

    private static JSONObject waybill(String no) {
        return server.find("waybills", "waybillNo", no);
    }

    private static String lastStep(String no) {
        // Each history entry is an array whose item 1 is the step text. An empty history would ask
        // for index -1 and throw.
        JSONArray history = waybill(no).getJSONArray("history");
        return history.getJSONArray(history.size() - 1).getString(1);
    }

    /** Picks a photo the test wrote through the image picker the screen starts. */
    private static void pickPhoto(PackageHandingActivity sign) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(sign, R.id.iv_package_hand_add);
        // Polls until the picker intent is queued; started then takes it.
        waitUntil("image picker", () -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent pick = started(sign);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "signature.jpg");
        // A 64 by 48 RGB image with one blue pixel is written as a JPEG, so the app gets a file it
        // can really decode.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, Color.BLUE.getRGB());
        ImageIO.write(image, "jpg", photo);
        // The picker's answer comes back as an OK result carrying the file URI, as if the user had
        // picked that file.
        shadowOf(sign).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        // The app must have written a compressed copy into its upload cache folder; listFiles
        // returns null when that folder does not exist.
        File[] compressed = new File(Constant.CACHE_DIR_IMG_UPLOADING).listFiles();
        assertTrue("compressed photo", compressed != null && compressed.length > 0);
        ImageView preview = sign.findViewById(R.id.iv_package_hand_pic);
        // Picasso hands its results to the main thread in batches, after a delay on the test's clock.
        waitUntil("photo preview", () -> {
            // Each poll moves the main looper's fake clock forward 200 ms, so delayed batches can
            // arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return preview.getDrawable() instanceof BitmapDrawable;
        });
    }

    private static AlertDialog doneDialog() {
        Supplier<AlertDialog> latest = () -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog and can be the latest dialog while a submit
        // runs, so the wait lasts until a showing alert that is not a progress dialog appears.
        waitUntil("success dialog", () -> latest.get() != null && !(latest.get() instanceof ProgressDialog) && latest.get().isShowing());
        assertEquals("Successful", shadowOf(latest.get()).getTitle().toString());
        return latest.get();
    }

    @Test
    public void delayScannedWaybillWithReasonThenContinueToSign() {
        PackageHandingActivity delay = fromHome(R.id.ll_main_delay, PackageHandingActivity.class);
        assertEquals("Delay", delay.getTitle().toString());
        click(delay, R.id.iv_track_query_camera);
        answerScan(delay, "KE1000000602");
        View root = delay.getWindow().getDecorView();
        assertEquals("KE1000000602", text(root, R.id.et_package_hand_logistics_no));
        // The scanned number makes the screen look up the waybill; the signer's name comes from
        // the server record.
        waitUntil("signer", () -> text(root, R.id.et_package_hand_signer).equals("Mwangi Githinji"));
        ((Spinner) delay.findViewById(R.id.sp_package_handing)).setSelection(2);
        type(root, R.id.et_package_hand_remark, "Back on Monday");
        click(delay, R.id.bt_package_hand_submit);

        AlertDialog done = doneDialog();
        waitForToast("Waybill KE1000000602 delayed");
        assertEquals("70", waybill("KE1000000602").getString("status"));
        assertEquals("2", waybill("KE1000000602").getString("delayReasonId"));
        assertEquals("Delayed: Consignee asked to collect later (Back on Monday)", lastStep("KE1000000602"));
        // Confirming the success dialog starts this same screen in sign mode and finishes the
        // delay screen.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageHandlingMode.SIGN, started(delay).getSerializableExtra("type"));
        assertTrue(delay.isFinishing());
    }

    @Test
    public void delayRefusesEmptyNumberAndMissingReason() {
        PackageHandingActivity delay = fromHome(R.id.ll_main_delay, PackageHandingActivity.class);
        click(delay, R.id.bt_package_hand_submit);
        waitForToast("Please enter Logistics No.");
        type(delay.getWindow().getDecorView(), R.id.et_package_hand_logistics_no, "KE1000000701");
        click(delay, R.id.bt_package_hand_submit);
        waitForToast("Please select reason");
        // The history still holds its two starting entries, so neither refusal reached the server.
        assertEquals(2, waybill("KE1000000701").getJSONArray("history").size());
    }

    @Test
    public void signWithPhotoMovesWaybillToSigned() throws Exception {
        PackageHandingActivity sign = fromHome(R.id.ll_main_sign, PackageHandingActivity.class);
        assertEquals("Sign", sign.getTitle().toString());
        View root = sign.getWindow().getDecorView();
        type(root, R.id.et_package_hand_logistics_no, "KE1000000601");
        ((EditText) sign.findViewById(R.id.et_package_hand_logistics_no)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitUntil("signer", () -> text(root, R.id.et_package_hand_signer).equals("Kiprono Langat"));
        pickPhoto(sign);
        click(sign, R.id.bt_package_hand_submit);

        doneDialog();
        waitForToast("Waybill KE1000000601 signed");
        assertEquals("99", waybill("KE1000000601").getString("status"));
        assertEquals("Signed by Kiprono Langat", lastStep("KE1000000601"));
        MainActivity home = open(MainActivity.class);
        // The home screen's signed-today counter includes this sign.
        waitUntil("two signed today", () -> text(home.getWindow().getDecorView(), R.id.tv_main_sign_today_num).equals("2"));
    }

    @Test
    public void code804AsksLastFourPhoneDigitsBeforeSigning() throws Exception {
        PackageHandingActivity sign = fromHome(R.id.ll_main_sign, PackageHandingActivity.class);
        type(sign.getWindow().getDecorView(), R.id.et_package_hand_logistics_no, "KE1000000603");
        pickPhoto(sign);
        click(sign, R.id.bt_package_hand_submit);
        // The dialog fragment is found by its tag. The looper is then idled so that its view
        // exists before it is read.
        waitUntil("phone check", () -> sign.getSupportFragmentManager().findFragmentByTag("confirmPhone") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmPhoneNumberDialog check = (ConfirmPhoneNumberDialog) sign.getSupportFragmentManager().findFragmentByTag("confirmPhone");
        View root = check.getView();
        assertEquals("Grace Wambui", text(root, R.id.tvContactName));
        // Only the first digits of the phone are shown; the last four are masked.
        assertEquals("073456****", text(root, R.id.tvPhoneNo));
        EditText digits = digitsOf(root.findViewById(R.id.passLayout));

        // Wrong digits show the error notice, and OK keeps the dialog open with the waybill
        // unchanged.
        digits.setText("1234");
        assertEquals(sign.getString(R.string.text_notice_num_error), text(root, R.id.tvNotice));
        root.findViewById(R.id.tvOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.isAdded());
        assertEquals("60", waybill("KE1000000603").getString("status"));

        digits.setText("1804");
        assertEquals(sign.getString(R.string.text_notice_num), text(root, R.id.tvNotice));
        root.findViewById(R.id.tvOk).performClick();
        doneDialog();
        assertEquals("99", waybill("KE1000000603").getString("status"));
    }

    /**
     * Searches the tree depth first and returns the first EditText it finds, or null if there is
     * none.
     */
    private static EditText digitsOf(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = digitsOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signRefusesNoPhotoAndAnAlreadySignedWaybill() throws Exception {
        PackageHandingActivity sign = fromHome(R.id.ll_main_sign, PackageHandingActivity.class);
        type(sign.getWindow().getDecorView(), R.id.et_package_hand_logistics_no, "KE1000000991");
        click(sign, R.id.bt_package_hand_submit);
        // Without a photo, the screen refuses the sign before asking the server. With a photo, the
        // server refuses a waybill that is already signed, and its three history entries stay as
        // they were.
        waitForToast(sign.getString(R.string.text_select_pic));
        pickPhoto(sign);
        click(sign, R.id.bt_package_hand_submit);
        waitForToast("Waybill KE1000000991 has already been signed");
        assertEquals(3, waybill("KE1000000991").getJSONArray("history").size());
    }

    private static String row(ListView list, int position, int id) {
        // The row is built fresh from the adapter at that position instead of being taken from the
        // views on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void arrivalScanPutsWaybillsOnTheShelf() {
        PackageHandingArriveNewActivity arrive = fromHome(R.id.ll_main_arrive, PackageHandingArriveNewActivity.class);
        View root = arrive.getWindow().getDecorView();
        click(arrive, R.id.iv_scan_shelves);
        answerScan(arrive, "C3");
        assertEquals("C3", text(root, R.id.edt_shelvesnum));
        click(arrive, R.id.iv_scan_waybill);
        answerScan(arrive, "KE1000000301");
        ListView list = arrive.findViewById(R.id.lv_package_hand_arrive);
        waitUntil("first row", () -> list.getAdapter().getCount() == 1);
        assertEquals("KE1000000301", row(list, 0, R.id.tv_item_logistics_content));
        assertEquals("C3", row(list, 0, R.id.tv_item_sh));
        // Each accepted scan shows a result sheet with the shelf, and the server stores the shelf
        // along with the new status.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("C3", text(sheet.getWindow().getDecorView(), R.id.tv_resultcontent));
        assertEquals("60", waybill("KE1000000301").getString("status"));
        assertEquals("C3", waybill("KE1000000301").getString("shelf"));
        assertEquals("Arrived at the agent, shelf C3", lastStep("KE1000000301"));

        sheet.findViewById(R.id.bt_ok).performClick();
        // After the sheet is closed, the next waybill scan is answered without tapping the scan
        // icon again, and it is filed on the same shelf.
        answerScan(arrive, "KE1000000302");
        waitUntil("second row", () -> list.getAdapter().getCount() == 2);
        assertEquals("KE1000000302", row(list, 1, R.id.tv_item_logistics_content));
        MainActivity home = open(MainActivity.class);
        waitUntil("three arrived today", () -> text(home.getWindow().getDecorView(), R.id.tv_main_package_num).equals("3"));
    }

    @Test
    public void arrivalRefusesDuplicatesUnknownWaybillsAndAnEmptyShelf() {
        PackageHandingArriveNewActivity arrive = fromHome(R.id.ll_main_arrive, PackageHandingArriveNewActivity.class);
        View root = arrive.getWindow().getDecorView();
        type(root, R.id.et_package_hand_arrive_logistics_no, "KE1000000301");
        click(arrive, R.id.tv_ok);
        waitForToast("Please enter a shelf");
        // A number without a shelf is refused on the screen, and the server record keeps its
        // status.
        assertEquals("30", waybill("KE1000000301").getString("status"));

        type(root, R.id.edt_shelvesnum, "D1");
        click(arrive, R.id.tv_ok);
        ListView list = arrive.findViewById(R.id.lv_package_hand_arrive);
        waitUntil("row", () -> list.getAdapter().getCount() == 1);
        // Submitting the same number a second time is refused as a duplicate, and no second row is
        // added.
        click(arrive, R.id.tv_ok);
        waitForToast("Duplicate waybill number");

        type(root, R.id.et_package_hand_arrive_logistics_no, "KE9999999999");
        click(arrive, R.id.tv_ok);
        waitForToast("Waybill KE9999999999 does not exist");
        // An unknown number also opens a tips dialog, and the list keeps its single row.
        Dialog notExist = ShadowDialog.getLatestDialog();
        assertNotNull(notExist);
        assertEquals(arrive.getString(R.string.tips_waybill_not_exist), text(notExist.getWindow().getDecorView(), R.id.tv_tips_desc));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void olderArrivalFormTellsOfASubmitThatFailed() throws Exception {
        logInAgent();
        PackageHandingArriveActivity arrive = open(PackageHandingArriveActivity.class);
        type(arrive, R.id.et_package_hand_arrive_logistics_no, "KE1000000301");
        click(arrive, R.id.bt_package_hand_arrive_add);
        ListView list = arrive.findViewById(R.id.lv_package_hand_arrive);
        waitUntil("row", () -> list.getAdapter().getCount() == 1);
        // The row is added while online; going offline only before the submit makes the submit
        // fail, and the resubmit notice appears while the server keeps the old status.
        offline();
        click(arrive, R.id.bt_package_hand_arrive_submit);
        waitForToast(arrive.getString(R.string.text_resubmit));
        assertEquals("30", waybill("KE1000000301").getString("status"));
    }
}
