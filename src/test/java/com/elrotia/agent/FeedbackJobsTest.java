/*
 * Robolectric tests of the feedback flow reached from settings: submitting with pictures, the
 * four-picture limit, the unread-reply icon, the list rows with status and date, and the detail
 * screen. Each step takes the intent the previous screen started, opens the next activity from it,
 * and waits for a known text, because the data arrives from requests answered later. The list and
 * detail helpers use a row's exact problem text as its key, so they depend on the entries seeded
 * in the server state.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.activity.FeedbackActivity;
import com.elrotia.agent.activity.FeedbackDetailsActivity;
import com.elrotia.agent.activity.FeedbackListActivity;
import com.elrotia.agent.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Feedback from the settings screen: submit with pictures, the unread mark, the list and a detail. */
public class FeedbackJobsTest extends AppCase {

    /** Home, its settings icon, then the settings' feedback entry. */
    private static FeedbackActivity openFeedback() {
        // The settings screen is reached from home through the top-right icon, and the feedback
        // entry is then clicked on it.
        SettingsActivity settings = fromHome(R.id.iv_top_right, SettingsActivity.class);
        return openFrom(settings, R.id.tv_settings_feedback, FeedbackActivity.class);
    }

    /**
     * Returns the resource id the top-right icon's drawable was created from, so tests can compare
     * it with R.drawable constants rather than drawable objects.
     */
    private static int icon(FeedbackActivity feedback) {
        ImageView icon = feedback.findViewById(R.id.iv_top_right);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Takes the first TextView in the window whose text equals notice exactly, then climbs parents
     * to the ll_feedback_container row, so a click lands on the row and not on the label. The
     * match must sit inside such a row, or the climb reaches a parent that is not a View and the
     * cast fails.
     */
    private static View rowView(Activity list, String notice) {
        for (TextView shown : textViews(list.getWindow().getDecorView())) {
            if (notice.equals(shown.getText().toString())) {
                View row = shown;
                while (row.getId() != R.id.ll_feedback_container) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        // No shown text matched, so the error names the missing notice.
        throw new AssertionError("no row " + notice);
    }

    /** The list row whose problem text is notice: its status and time as shown. */
    private static String row(Activity list, String notice) {
        View row = rowView(list, notice);
        // Joining status and time with " | " lets one assertEquals check both, e.g. "Submitted | "
        // followed by yesterday's date and " 10:45".
        return text(row, R.id.tv_feedback_status) + " | " + text(row, R.id.tv_reply_time);
    }

    private static FeedbackListActivity openList(FeedbackActivity feedback) {
        click(feedback, R.id.iv_top_right);
        FeedbackListActivity list = open(FeedbackListActivity.class, started(feedback));
        // Waiting for one seeded notice makes sure the rows have loaded before a test reads them.
        waitUntil("rows", () -> shows(list.getWindow().getDecorView(), "Phone chargers (USB-C)"));
        return list;
    }

    private static FeedbackDetailsActivity openDetail(FeedbackListActivity list, String notice) {
        rowView(list, notice).performClick();
        FeedbackDetailsActivity detail = open(FeedbackDetailsActivity.class, started(list));
        // The detail counts as loaded only once its content text equals the notice of the clicked
        // row.
        waitUntil("detail", () -> notice.equals(text(detail, R.id.tv_feedback_content)));
        return detail;
    }

    /**
     * Counts only the laid-out children that hold an image view, and returns 0 while the grid is
     * not VISIBLE, so a hidden grid reads as no pictures.
     */
    private static int pictures(Activity detail) {
        RecyclerView grid = detail.findViewById(R.id.rv_feedback_img_list);
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            count += grid.getChildAt(i).findViewById(R.id.iv_feedback_image) != null ? 1 : 0;
        }
        return grid.getVisibility() == View.VISIBLE ? count : 0;
    }

    private static String daysAgo(int days, String time) {
        // Goes back whole 24-hour spans from now (the long literal keeps days * ms in long
        // arithmetic) and formats the date in the default zone; daysAgo(6, "09:15") gives the date
        // six days back followed by " 09:15".
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L)) + " " + time;
    }

    @Test
    public void submitWithTwoPicturesShowsInListAndDetail() throws Exception {
        FeedbackActivity feedback = openFeedback();
        // Submitting with no text must be refused before anything is sent.
        click(feedback, R.id.btn_submit_comment);
        waitForToast("Please fill in details of problem.");

        pickPhotos(feedback, 2);
        type(feedback, R.id.et_comment, "Rice 10kg bags, please");
        click(feedback, R.id.btn_submit_comment);
        waitForToast("Thanks for your feedback");
        // A successful submit closes the feedback screen.
        assertTrue(feedback.isFinishing());

        // A fresh feedback screen is opened to reach the list, because the first one is finishing.
        FeedbackListActivity list = openList(open(FeedbackActivity.class));
        assertTrue(row(list, "Rice 10kg bags, please").startsWith("Submitted | "));
        FeedbackDetailsActivity detail = openDetail(list, "Rice 10kg bags, please");
        assertEquals("Submitted", text(detail, R.id.tv_feedback_status));
        waitUntil("two pictures", () -> pictures(detail) == 2);
        // A new submission has no reply yet, so the reply block stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_reply_container).getVisibility());
    }

    @Test
    public void fifthPictureIsRefused() throws Exception {
        FeedbackActivity feedback = openFeedback();
        pickPhotos(feedback, 3);
        // Three and then one make the limit of four pictures.
        pickPhotos(feedback, 1);
        // Earlier toasts are cleared so the wait below can only match one raised by the add-slot
        // click.
        ShadowToast.reset();
        addSlot(feedback).performClick();
        waitForToast("Maximum 4 pictures");
        // At the limit no picker may be started.
        assertNull(started(feedback));
    }

    @Test
    public void unreadReplyShowsNewMessageIconUntilViewed() throws Exception {
        FeedbackActivity feedback = openFeedback();
        waitUntil("new-message icon", () -> icon(feedback) == R.drawable.icon_feedback_new_message);

        FeedbackListActivity list = openList(feedback);
        // Viewing the replied entry's detail is what clears its unread mark.
        openDetail(list, "School shoes in sizes 30 to 34, customers ask every week");
        FeedbackActivity again = open(FeedbackActivity.class);
        // Lets the new screen's requests be answered before its icon is read.
        awaitReplies();
        assertEquals(R.drawable.icon_feedback_no_message, icon(again));
    }

    @Test
    public void listShowsMyFeedbackWithStatusAndDates() {
        FeedbackListActivity list = openList(openFeedback());
        assertEquals("Replied | " + daysAgo(1, "16:20"), row(list, "School shoes in sizes 30 to 34, customers ask every week"));
        assertEquals("Goods uploaded | " + daysAgo(6, "09:15"), row(list, "Please add Tusker lager 500ml to the warehouse"));
        assertEquals("Processing | " + daysAgo(2, "08:30"), row(list, "Cooking oil 5L, the 3L one sells out"));
        assertEquals("Submitted | " + daysAgo(1, "10:45"), row(list, "Phone chargers (USB-C)"));
        // This seeded notice must not appear in the list.
        assertFalse(shows(list.getWindow().getDecorView(), "Exercise books, 96 pages"));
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
        // This entry has no pictures, so the grid reads as 0.
        assertEquals(0, pictures(detail));
        click(detail, R.id.btn_view_goods);
        // The view-goods button starts an ACTION_VIEW intent carrying the goods page address.
        Intent view = started(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.shop.example/goods/G301", view.getDataString());
    }
}
