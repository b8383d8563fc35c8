/*
 * Robolectric tests of the order lists, the parcel lists by status and the monthly parcel
 * statistics opened from home. The lists load more in pages and end with a footer row, so row
 * counts subtract that footer, and page views inside view pagers are found through their fragment
 * tags. Expected numbers are worked out from the waybills in the server state, counting only
 * network N100. Some tests add waybills or make a load-more fail, and the last one holds the
 * server's lock to fix the order in which replies arrive.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.activity.OrderDetailActivity;
import com.elrotia.agent.activity.OrderManagementActivity;
import com.elrotia.agent.activity.ParcelManagementActivity;
import com.elrotia.agent.activity.ParcelStatisticsActivity;
import com.elrotia.agent.activity.packs.PMListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** Orders, parcel lists by status and monthly parcel statistics, entered from the home screen. */
public class ListJobsTest extends AppCase {

    /**
     * The footer text shown once a list has loaded every page.
     */
    private static final String NO_MORE = "No more data";

    /** The texts of the laid-out views with the given id under root, in screen order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        for (TextView shown : textViews(root)) {
            if (shown.getId() == id) {
                found.add(shown.getText().toString());
            }
        }
        return found;
    }

    /** Rows of a list that loads more (its adapter counts the footer too). */
    private static int rowCount(RecyclerView list) {
        // The footer is one adapter item, so 11 items mean 10 rows, and an empty list with its
        // footer gives 0.
        return list.getAdapter().getItemCount() - 1;
    }

    private static View page(FragmentActivity activity, int pager, int position) {
        // Pager fragments are tagged "android:switcher:<pager id>:<position>"; the page must
        // already have been created, or the lookup returns null and getView throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position).getView();
    }


    @Test
    public void allOrdersLoadMoreUntilTheEnd() {
        OrderManagementActivity orders = fromHome(R.id.ll_main_order_all, OrderManagementActivity.class);
        RecyclerView list = page(orders, R.id.vp_order_pager, 0).findViewById(R.id.rv_order_manage);
        waitUntil("first page", () -> rowCount(list) == 10);
        assertEquals("20260001001", texts(list, R.id.tv_item_order_manage_order_sn).get(0));
        assertEquals("Buyer name: Grace Wambui", texts(list, R.id.tv_buyername).get(0));
        assertEquals("1250.00", texts(list, R.id.tv_item_order_manage_amount).get(0));
        // Ten rows are one full page, so no end footer yet.
        assertFalse(shows(list, NO_MORE));

        scrollToEnd(list);
        // Scrolling to the end loads the last two orders, and then the footer shows.
        waitUntil("second page", () -> rowCount(list) == 12);
        endShown(list);
        assertEquals("20260001012", texts(list, R.id.tv_item_order_manage_order_sn).get(texts(list, R.id.tv_item_order_manage_order_sn).size() - 1));
    }

    @Test
    public void aReusedOrderRowDropsTheImagesOfTheOrderBefore() {
        // Order 001 loses its goods, so a row bound to it must show no second image.
        server.find("orders", "order_sn", "20260001001").put("goods", new JSONArray());
        OrderManagementActivity orders = fromHome(R.id.ll_main_order_all, OrderManagementActivity.class);
        RecyclerView list = page(orders, R.id.vp_order_pager, 0).findViewById(R.id.rv_order_manage);
        waitUntil("first page", () -> rowCount(list) == 10);
        RecyclerView.ViewHolder holder = shownHolder(list, "20260001002");
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_item_order_manage_img_2).getVisibility());
        // The holder showing order 002, which has a second image, is bound again to order 001's
        // position, as when a row is reused while scrolling.
        list.getAdapter().bindViewHolder(holder, shownHolder(list, "20260001001").getAdapterPosition());
        assertEquals("20260001001", text(holder.itemView, R.id.tv_item_order_manage_order_sn));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_item_order_manage_img_2).getVisibility());
    }

    @Test
    public void ordersAskAgainForAPageThatFailedAndShowEachOnceBackFromAnotherTab() throws Exception {
        OrderManagementActivity orders = fromHome(R.id.ll_main_order_all, OrderManagementActivity.class);
        RecyclerView list = page(orders, R.id.vp_order_pager, 0).findViewById(R.id.rv_order_manage);
        waitUntil("first page", () -> rowCount(list) == 10);
        // The next load-more request fails; a further scroll must still bring in rows 11 and 12,
        // so the failed page is asked for again.
        loadMoreFails(list);
        scrollToEnd(list);
        waitUntil("second page", () -> rowCount(list) == 12);
        // Two tabs away the pager drops the page's view; made again, it lists each order once.
        for (int tab : new int[] {1, 2, 1, 0}) {
            ((ViewPager) orders.findViewById(R.id.vp_order_pager)).setCurrentItem(tab);
            // Idling lets the pager finish the fragment work of each tab change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        awaitReplies();
        List<String> rows = rows(page(orders, R.id.vp_order_pager, 0).findViewById(R.id.rv_order_manage));
        // A set the same size as the list means no order is listed twice.
        assertEquals(new HashSet<>(rows).size(), rows.size());
    }

    @Test
    public void eachOrderTabAsksForItsState() {
        OrderManagementActivity orders = fromHome(R.id.ll_main_order_pending_receive, OrderManagementActivity.class);
        // The pending-receive entry opens the pager on tab 2.
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.vp_order_pager)).getCurrentItem());
        // Indexed by tab; tab 0 holds all orders and is not checked.
        String[] states = {null, "Pending Payment", "Pending Receipt", "Received"};
        int[] counts = {0, 3, 3, 4};
        for (int tab = 1; tab <= 3; tab++) {
            RecyclerView list = page(orders, R.id.vp_order_pager, tab).findViewById(R.id.rv_order_manage);
            // Copied into a local so the wait's lambda can use it.
            int count = counts[tab];
            waitUntil("tab " + tab, () -> rowCount(list) == count);
            endShown(list);
            for (String state : texts(list, R.id.tv_item_order_manage_order_status)) {
                assertEquals(states[tab], state);
            }
        }
    }

    @Test
    public void olderParcelListWithoutATabOpensOnAll() {
        logInAgent();
        // Opened without a tab extra.
        ParcelManagementActivity parcels = open(ParcelManagementActivity.class);
        assertEquals(0, ((ViewPager) parcels.findViewById(R.id.vp_parcel_pager)).getCurrentItem());
    }

    @Test
    public void orderDetailShowsItsGoods() {
        OrderManagementActivity orders = fromHome(R.id.ll_main_order_received, OrderManagementActivity.class);
        RecyclerView list = page(orders, R.id.vp_order_pager, 3).findViewById(R.id.rv_order_manage);
        waitUntil("received orders", () -> rowCount(list) == 4);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first received order's row starts the detail with its id.
        assertEquals("5003", intent.getStringExtra("id"));

        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        RecyclerView goods = detail.findViewById(R.id.rv_goods);
        waitUntil("goods", () -> goods.getAdapter().getItemCount() == 3);
        assertEquals("Received", text(detail, R.id.tv_status));
        assertEquals("Buyer: Faith Atieno", text(detail, R.id.tv_buyername));
        assertEquals("Order sn: 20260001003", text(detail, R.id.tv_item_ordeno));
        assertTrue(text(detail, R.id.tv_item_order_amount).endsWith("1410.00"));
        assertEquals("Maize flour 2 kg", texts(goods, R.id.tv_item_goodsname).get(0));
        assertEquals("2 item", texts(goods, R.id.tv_item_num).get(1));
        // The spec text is compared exactly as shown, trailing spaces included.
        assertEquals("USB-C  ", texts(goods, R.id.tv_spec).get(1));
    }

    /** N100's waybills in the server's state with one of the given statuses (other areas' data adds some). */
    private static int count(String... statuses) {
        int count = 0;
        for (Object item : server.list("waybills")) {
            JSONObject waybill = (JSONObject) item;
            if ("N100".equals(waybill.getString("networkId")) && Arrays.asList(statuses).contains(waybill.getString("status"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void parcelsByStatusWithCountInTitle() {
        logInAgent();
        MainActivity main = open(MainActivity.class);
        PMListActivity delivery = openFrom(main, R.id.ll_main_parcel_delivery, PMListActivity.class);
        // Each parcel list's title shows its count in brackets.
        assertEquals("Delivery(" + count("10") + ")", text(delivery, R.id.tv_top_title));
        RecyclerView list = delivery.findViewById(R.id.rv_package_manage);
        waitUntil("delivery rows", () -> rowCount(list) == count("10"));
        List<String> waybills = texts(list, R.id.tvWaybill);
        // In this list waybill 102 sits above 101.
        assertTrue(waybills.indexOf("KE1000000102") < waybills.indexOf("KE1000000101"));
        assertEquals("2", texts(list, R.id.tvDate).get(waybills.indexOf("KE1000000101")));

        PMListActivity arrive = openFrom(main, R.id.ll_main_parcel_pending_arrive, PMListActivity.class);
        assertEquals("Pending Arrive(" + count("30") + ")", text(arrive, R.id.tv_top_title));
        RecyclerView arriving = arrive.findViewById(R.id.rv_package_manage);
        waitUntil("pending arrive rows", () -> rowCount(arriving) == count("30"));
        // Row positions are looked up by waybill number, so the checks do not depend on the list's
        // order.
        int row = texts(arriving, R.id.tvWaybill).indexOf("KE1000009301");
        assertEquals("Receiver: Halima Abdi", texts(arriving, R.id.tvReceive).get(row));
        assertEquals("BP090001", texts(arriving, R.id.tvbigParcelNo).get(texts(arriving, R.id.tvWaybill).indexOf("KE1000000301")));
    }

    @Test
    public void signedParcelsPageUntilAnEmptyPage() {
        PMListActivity signed = fromHome(R.id.ll_main_parcel_signed, PMListActivity.class);
        int all = count("99");
        // More than 20 makes sure there is a second page to load.
        assertTrue(all > 20);
        assertEquals("Signed(" + all + ")", text(signed, R.id.tv_top_title));
        RecyclerView list = signed.findViewById(R.id.rv_package_manage);
        waitUntil("first page", () -> rowCount(list) == 20);
        assertEquals("KE1000000991", texts(list, R.id.tvWaybill).get(0));
        scrollToEnd(list);
        waitUntil("second page", () -> rowCount(list) == all);
        // The second page came back full enough that the list does not know it has ended yet.
        assertFalse(shows(list, NO_MORE));
        // One more scroll gets an empty page, which shows the footer and adds no rows.
        scrollToEnd(list);
        endShown(list);
        assertEquals(all, rowCount(list));
    }

    @Test
    public void pendingSignTabsAndCallConsignee() {
        PMListActivity pending = fromHome(R.id.ll_main_parcel_pending_sign, PMListActivity.class);
        assertEquals("Pending Sign(" + count("60", "70", "80") + ")", text(pending, R.id.tv_top_title));
        TabLayout tabs = pending.findViewById(R.id.tbPendingSign);
        // Each tab's label is its name, a line break, then its count.
        assertEquals("Normal\n" + count("60"), tabs.getTabAt(0).getText().toString());
        assertEquals("Remind\n" + count("70"), tabs.getTabAt(1).getText().toString());
        assertEquals("Return\n" + count("80"), tabs.getTabAt(2).getText().toString());
        RecyclerView list = pending.findViewById(R.id.rv_package_manage);
        waitUntil("normal rows", () -> rowCount(list) == count("60") && texts(list, R.id.tvWaybill).get(0).equals("KE1000000601"));

        tabs.getTabAt(2).select();
        waitUntil("return rows", () -> rowCount(list) == count("80") && texts(list, R.id.tvWaybill).get(0).equals("KE1000000801"));
        assertEquals("8", texts(list, R.id.tvDate).get(0));
        int row = texts(list, R.id.tvWaybill).indexOf("KE1000009801");
        assertEquals("Receiver: Janet Moraa", texts(list, R.id.tvReceive).get(row));

        // Uses the child at the row's list position, which holds only while every row down to it
        // is laid out.
        list.getChildAt(row).findViewById(R.id.ivCall).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The call button dials the consignee's number rather than calling it.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0720013634", dial.getDataString());
    }

    /** Arrived, signed and return parcels of N100 whose time falls in the month monthsBack before now. */
    private static int[] monthCounts(int monthsBack) {
        // Moves the calendar back monthsBack months and compares "yyyy-MM" strings; with 1 it
        // counts last month. Index 0 counts waybills that arrived that month, 1 those signed that
        // month, 2 those that arrived that month and have status 80.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -monthsBack);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String wanted = format.format(month.getTime());
        int[] counts = new int[3];
        for (Object item : server.list("waybills")) {
            JSONObject waybill = (JSONObject) item;
            if (!"N100".equals(waybill.getString("networkId"))) {
                continue;
            }
            Long arrived = waybill.getLong("arrivedAt");
            Long signedAt = waybill.getLong("signedAt");
            boolean arrivedIn = arrived != null && wanted.equals(format.format(new Date(arrived)));
            counts[0] += arrivedIn ? 1 : 0;
            counts[1] += signedAt != null && wanted.equals(format.format(new Date(signedAt))) ? 1 : 0;
            counts[2] += arrivedIn && "80".equals(waybill.getString("status")) ? 1 : 0;
        }
        return counts;
    }

    @Test
    public void monthlyStatisticsCountTheMonthsParcels() {
        PMListActivity delivery = fromHome(R.id.ll_main_parcel_delivery, PMListActivity.class);
        click(delivery, R.id.iv_top_right);
        ParcelStatisticsActivity stats = open(ParcelStatisticsActivity.class, started(delivery));
        // Tab 0 is the current month and tab 1 the month before.
        for (int tab = 0; tab <= 1; tab++) {
            View page = page(stats, R.id.vp_parcel_statistics_pager, tab);
            int[] expected = monthCounts(tab);
            waitUntil("month " + tab, () -> texts(page, R.id.tv_parcel_statistics_arrived).get(0).equals("" + expected[0])
                    && texts(page, R.id.tv_parcel_statistics_total_signed).get(0).equals("" + expected[1]));
            assertEquals("" + expected[2], texts(page, R.id.tv_parcel_statistics_return).get(0));
        }
        View thisMonth = page(stats, R.id.vp_parcel_statistics_pager, 0);
        // The first daily row of this month is today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), texts(thisMonth, R.id.tv_item_parcel_statistic_date).get(0));
        assertEquals("1", texts(thisMonth, R.id.tv_item_parcel_statistic_pending).get(0));
        assertEquals("1", texts(thisMonth, R.id.tv_item_parcel_statistic_signed).get(0));
    }

    /** Adds count waybills of N100 in the status, older than the data's ones. */
    private static void addWaybills(String status, int count) {
        for (int i = 0; i < count; i++) {
            // An ordered fastjson object keeps its keys in the order they are put.
            JSONObject waybill = new JSONObject(true);
            // Numbers stay unique per status, e.g. status 60 and i = 0 give "KE9601000".
            waybill.put("waybillNo", "KE9" + status + (1000 + i));
            waybill.put("networkId", "N100");
            waybill.put("status", status);
            waybill.put("consignee", "Otieno Ouma");
            waybill.put("phone", "0722" + (100000 + i));
            // Ninety days back and one millisecond older for each i, so the added waybills sort
            // after the seeded ones and after each other.
            waybill.put("createdAt", System.currentTimeMillis() - 90L * 24 * 3600 * 1000 - i);
            server.list("waybills").add(waybill);
        }
    }

    @Test
    public void aFailedLoadMoreSkipsNoPage() throws Exception {
        // Statuses and home entries are paired by index.
        String[] statuses = {"10", "30", "60", "99"};
        int[] entries = {R.id.ll_main_parcel_delivery, R.id.ll_main_parcel_pending_arrive, R.id.ll_main_parcel_pending_sign, R.id.ll_main_parcel_signed};
        logInAgent();
        MainActivity main = open(MainActivity.class);
        for (int i = 0; i < entries.length; i++) {
            // Twenty added waybills make sure each list has more than one page.
            addWaybills(statuses[i], 20);
            int all = count(statuses[i]);
            RecyclerView list = openFrom(main, entries[i], PMListActivity.class).findViewById(R.id.rv_package_manage);
            waitUntil("first page", () -> rowCount(list) == 20);
            loadMoreFails(list);
            scrollToEnd(list);
            endShown(list);
            // The status is the failure message, so a failing list can be told apart.
            assertEquals(statuses[i], all, rowCount(list));
        }
    }

    @Test
    public void pendingSignDropsTheReplyOfTheTabLeft() throws Exception {
        addWaybills("60", 20);
        PMListActivity pending = fromHome(R.id.ll_main_parcel_pending_sign, PMListActivity.class);
        RecyclerView list = pending.findViewById(R.id.rv_package_manage);
        waitUntil("normal rows", () -> rowCount(list) == 20);
        // The server holds each request while the test holds its lock: Normal's second page is
        // answered before the Return tab is chosen, and Return's first page only after.
        synchronized (server) {
            scrollToEnd(list);
        }
        // Sleeps in 10 ms steps, at most 500 times, while the main looper is idle, that is until
        // the held reply for the second page has been posted to it.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        synchronized (server) {
            ((TabLayout) pending.findViewById(R.id.tbPendingSign)).getTabAt(2).select();
            // Idling with the lock still held runs the late Normal reply after the switch; zero
            // rows shows it was not added to the Return list.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, rowCount(list));
        }
        // Once the lock is released the Return tab's first page is answered and fills the list.
        waitUntil("return rows", () -> rowCount(list) == count("80") && texts(list, R.id.tvWaybill).get(0).equals("KE1000000801"));
    }
}
