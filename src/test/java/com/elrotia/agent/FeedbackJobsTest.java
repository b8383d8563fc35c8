package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.activity.FeedbackActivity;
import com.elrotia.agent.activity.FeedbackDetailsActivity;
import com.elrotia.agent.activity.FeedbackListActivity;
import com.elrotia.agent.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/** Feedback from the settings screen: submit with pictures, the unread mark, the list and a detail. */
public class FeedbackJobsTest extends AppCase {

    /** Home, its settings icon, then the settings' feedback entry. */
    private static FeedbackActivity openFeedback() {
        logInAgent();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.iv_top_right);
        SettingsActivity settings = open(SettingsActivity.class, started(main));
        click(settings, R.id.tv_settings_feedback);
        return open(FeedbackActivity.class, started(settings));
    }

    private static File jpeg(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static void grantPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The image box's add slot: the "+" of its last cell. */
    private static View addSlot(FeedbackActivity feedback) {
        List<TextView> plus = texts(feedback.findViewById(R.id.zz_image_box), "+");
        return plus.get(plus.size() - 1);
    }

    /** Taps the add slot and answers the picker with the given files. */
    private static void pick(FeedbackActivity feedback, File... files) {
        addSlot(feedback).performClick();
        // AndPermission checks the grant off the main thread, then opens the picker.
        waitUntil("picker", () -> shadowOf(feedback).peekNextStartedActivity() != null);
        Intent request = started(feedback);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent result = new Intent();
        ClipData clip = ClipData.newRawUri("picked", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        result.setClipData(clip);
        shadowOf(feedback).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(FeedbackActivity feedback) {
        ImageView icon = feedback.findViewById(R.id.iv_top_right);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The text views under root showing text, depth first. */
    private static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    private static View rowView(Activity list, String notice) {
        View row = texts(list.getWindow().getDecorView(), notice).get(0);
        while (row.getId() != R.id.ll_feedback_container) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The list row whose problem text is notice: its status and time as shown. */
    private static String row(Activity list, String notice) {
        View row = rowView(list, notice);
        return ((TextView) row.findViewById(R.id.tv_feedback_status)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tv_reply_time)).getText();
    }

    private static FeedbackListActivity openList(FeedbackActivity feedback) {
        click(feedback, R.id.iv_top_right);
        FeedbackListActivity list = open(FeedbackListActivity.class, started(feedback));
        waitUntil("rows", () -> !texts(list.getWindow().getDecorView(), "Phone chargers (USB-C)").isEmpty());
        return list;
    }

    private static FeedbackDetailsActivity openDetail(FeedbackListActivity list, String notice) {
        rowView(list, notice).performClick();
        FeedbackDetailsActivity detail = open(FeedbackDetailsActivity.class, started(list));
        waitUntil("detail", () -> notice.equals(text(detail, R.id.tv_feedback_content)));
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int pictures(Activity detail) {
        RecyclerView grid = detail.findViewById(R.id.rv_feedback_img_list);
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            count += grid.getChildAt(i).findViewById(R.id.iv_feedback_image) != null ? 1 : 0;
        }
        return grid.getVisibility() == View.VISIBLE ? count : 0;
    }

    private static String daysAgo(int days, String time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L)) + " " + time;
    }

    @Test
    public void submitWithTwoPicturesShowsInListAndDetail() throws Exception {
        grantPicker();
        FeedbackActivity feedback = openFeedback();
        click(feedback, R.id.btn_submit_comment);
        waitForToast("Please fill in details of problem.");

        pick(feedback, jpeg("shelf.jpg", 0x3366cc), jpeg("label.jpg", 0xcc6633));
        ((EditText) feedback.findViewById(R.id.et_comment)).setText("Rice 10kg bags, please");
        click(feedback, R.id.btn_submit_comment);
        waitForToast("Thanks for your feedback");
        assertTrue(feedback.isFinishing());

        FeedbackListActivity list = openList(open(FeedbackActivity.class));
        assertTrue(row(list, "Rice 10kg bags, please").startsWith("Submitted | "));
        FeedbackDetailsActivity detail = openDetail(list, "Rice 10kg bags, please");
        assertEquals("Submitted", text(detail, R.id.tv_feedback_status));
        waitUntil("two pictures", () -> pictures(detail) == 2);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_reply_container).getVisibility());
    }

    @Test
    public void fifthPictureIsRefused() throws Exception {
        grantPicker();
        FeedbackActivity feedback = openFeedback();
        pick(feedback, jpeg("a.jpg", 0x112233), jpeg("b.jpg", 0x223344), jpeg("c.jpg", 0x334455));
        pick(feedback, jpeg("d.jpg", 0x445566));
        ShadowToast.reset();
        addSlot(feedback).performClick();
        waitForToast("Maximum 4 pictures");
        assertNull(started(feedback));
    }

    @Test
    public void unreadReplyShowsNewMessageIconUntilViewed() {
        FeedbackActivity feedback = openFeedback();
        waitUntil("new-message icon", () -> icon(feedback) == R.drawable.icon_feedback_new_message);

        FeedbackListActivity list = openList(feedback);
        openDetail(list, "School shoes in sizes 30 to 34, customers ask every week");
        FeedbackActivity again = open(FeedbackActivity.class);
        waitUntil("plain icon", () -> icon(again) == R.drawable.icon_feedback_no_message);
    }

    @Test
    public void listShowsMyFeedbackWithStatusAndDates() {
        FeedbackListActivity list = openList(openFeedback());
        assertEquals("Replied | " + daysAgo(1, "16:20"), row(list, "School shoes in sizes 30 to 34, customers ask every week"));
        assertEquals("Goods uploaded | " + daysAgo(6, "09:15"), row(list, "Please add Tusker lager 500ml to the warehouse"));
        assertEquals("Processing | " + daysAgo(2, "08:30"), row(list, "Cooking oil 5L, the 3L one sells out"));
        assertEquals("Submitted | " + daysAgo(1, "10:45"), row(list, "Phone chargers (USB-C)"));
        assertTrue(texts(list.getWindow().getDecorView(), "Exercise books, 96 pages").isEmpty());
    }

    @Test
    public void detailShowsReplyAndPictures() {
        FeedbackListActivity list = openList(openFeedback());
        FeedbackDetailsActivity detail = openDetail(list, "School shoes in sizes 30 to 34, customers ask every week");
        assertEquals("Replied", text(detail, R.id.tv_feedback_status));
        assertEquals("We have no supplier for children's shoes yet.", text(detail, R.id.tv_reply_content));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_reply_container).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_goods_uploaded_container).getVisibility());
        waitUntil("one picture", () -> pictures(detail) == 1);
    }

    @Test
    public void uploadedGoodsDetailOpensGoodsPage() {
        FeedbackListActivity list = openList(openFeedback());
        FeedbackDetailsActivity detail = openDetail(list, "Please add Tusker lager 500ml to the warehouse");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_goods_uploaded_container).getVisibility());
        assertEquals(0, pictures(detail));
        click(detail, R.id.btn_view_goods);
        Intent view = started(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.shop.example/goods/G301", view.getDataString());
    }
}
