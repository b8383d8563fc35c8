/*
 * Robolectric tests drive the shop screens against the stub server held in `server`: my shop's
 * hot-sales and recommended pages, the share card with its prices, saving and sharing, the
 * warehouse tabs with search and sort, putting goods on and off sale, and invited merchants.
 * Private helpers find the list of the fragment that currently carries the user-visible hint, read
 * each row view into a name or another string, and look up a row by its name. waitForNames retries
 * through waitUntil and then asserts again, so a failure prints both lists. The setup helpers
 * shareFirstGood, warehouse and myShopGoods each open a screen and wait for its first page before
 * returning, so every caller starts from a loaded list. A change stored on the server by one step,
 * such as checking a good, is read back by a screen opened later in the same test.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elrotia.agent.activity.InviteMemeberActivity;
import com.elrotia.agent.activity.MyshopActivity;
import com.elrotia.agent.activity.ShareProductActivity;
import com.elrotia.agent.activity.WareHouseActivity;
import com.elrotia.agent.util.CommonCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/** My shop's goods, sharing a product, the warehouse, adding and removing goods, invited merchants. */
public class ShopJobsTest extends AppCase {

    /** The list of the page whose fragment is on screen. */
    private static RecyclerView shownList(FragmentActivity activity) {
        // The first fragment that has the user-visible hint set and a created view wins. The same
        // list id is looked up on every page, so which list comes back depends only on which
        // fragment carries the hint; after a pager switch, callers must call this again rather
        // than reuse an older list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.xrv_warehouse);
            }
        }
        // With no visible page, the test fails here at once instead of passing null into the waits
        // that follow.
        throw new AssertionError("no page on screen");
    }

    /** What each row shows. */
    private static <T> List<T> rows(RecyclerView list, Function<View, T> read) {
        // Rows are read in the order rowViews returns them, and each row view goes through the
        // caller's reader exactly once.
        List<T> rows = new ArrayList<>();
        for (View row : rowViews(list)) {
            rows.add(read.apply(row));
        }
        return rows;
    }

    private static List<String> names(RecyclerView list) {
        // Goods names come from tv_goodsname; most tests compare these as ordered lists.
        return rows(list, row -> text(row, R.id.tv_goodsname));
    }

    private static void waitForNames(RecyclerView list, String... expected) {
        try {
            // The list must match the expected names exactly, in order. With no names given, this
            // waits for an empty list, as the search for bicycle does. If waitUntil gives up with
            // an AssertionError, the assertEquals below fails again with both lists in its
            // message.
            waitUntil("rows", () -> names(list).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), names(list));
        }
    }

    private static View row(RecyclerView list, String name) {
        // The first row with that name is returned, so a duplicate name always resolves to its
        // upper row.
        for (View row : rowViews(list)) {
            if (text(row, R.id.tv_goodsname).equals(name)) {
                return row;
            }
        }
        // A missing row fails the test and lists the names that are shown.
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    /** Scrolls to the end of the list, where it asks the server for the next page. */
    @Test
    public void myShopListsHotSalesPageByPageAndOpensAGoodsPage() {
        // The first page holds five goods. The first scroll to the end adds exactly one more
        // (six). The second scroll finds no further page, and the count stays at six.
        MyshopActivity shop = fromHome(R.id.ll_main_store_my, MyshopActivity.class);
        RecyclerView hot = shownList(shop);
        waitForNames(hot, "Power bank 20000mAh", "Tecno Spark 10 smartphone", "Non-stick frying pan",
                "Ramtons electric kettle", "Blender 1.5L");
        View first = rowViews(hot).get(0);
        assertEquals("2499.00", text(first, R.id.tv_goodsprice));
        assertEquals("Sold 510", text(first, R.id.tv_quantity));
        assertEquals("150", text(first, R.id.tv_orginsprice));

        scrollToEnd(hot);
        waitUntil("page 2", () -> names(hot).size() == 6);
        assertEquals("Maasai shuka blanket", names(hot).get(5));
        scrollToEnd(hot);
        endShown(hot);
        assertEquals(6, names(hot).size());

        // Tapping a row opens the goods page as an ACTION_VIEW intent whose address is built by
        // CommonCode.getWapUrl.
        row(hot, "Tecno Spark 10 smartphone").performClick();
        Intent browser = started(shop);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(CommonCode.getWapUrl("/goods/101?cod=AMANI01"), browser.getDataString());
    }

    @Test
    public void myShopRecommendedTabListsTheRecommendedGoodsAndHotSalesKeepTheirRows() {
        MyshopActivity shop = fromHome(R.id.ll_main_store_my, MyshopActivity.class);
        RecyclerView hot = shownList(shop);
        // Page 2 is loaded first, so the check at the end can tell a kept list (six rows) from one
        // that was fetched and appended again.
        waitUntil("hot sales", () -> names(hot).size() == 5);
        scrollToEnd(hot);
        waitUntil("page 2", () -> names(hot).size() == 6);
        ViewPager pager = shop.findViewById(R.id.vp_income_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager moved, so the list is looked up again; the recommended page shows its own four
        // goods.
        waitForNames(shownList(shop), "Power bank 20000mAh", "Kitenge dress", "Tecno Spark 10 smartphone",
                "Ramtons electric kettle");
        // Back on hot sales, the rows already loaded are not fetched and added again.
        pager.setCurrentItem(0);
        // This is a fixed half-second pause, not a condition: waitUntil only returns once the
        // clock has passed the deadline, which leaves time for any refetch to add rows before they
        // are counted.
        long settled = System.currentTimeMillis() + 500;
        waitUntil("a while", () -> System.currentTimeMillis() > settled);
        assertEquals(6, names(shownList(shop)).size());
    }

    @Test
    public void homeRefusesMyShopWithoutAShopCode() {
        // This account has no shop code, so tapping my shop must only show a toast.
        logIn("254", "733000222", "plain-pass");
        MainActivity main = open(MainActivity.class);
        // The home screen is taken as answered once ll_main_location is hidden; the tap is made
        // only after that.
        waitUntil("home answered", () -> !main.findViewById(R.id.ll_main_location).isShown());
        click(main, R.id.ll_main_store_my);
        waitForToast("Shop Code Not Exist");
        assertNull(started(main));
    }

    /**
     * Opens my shop, waits for the first page of five, taps the share icon on the power bank row,
     * and returns the share screen that the tap started.
     */
    private static ShareProductActivity shareFirstGood() {
        MyshopActivity shop = fromHome(R.id.ll_main_store_my, MyshopActivity.class);
        RecyclerView hot = shownList(shop);
        waitUntil("hot sales", () -> names(hot).size() == 5);
        row(hot, "Power bank 20000mAh").findViewById(R.id.iv_share).performClick();
        return openStarted(shop, ShareProductActivity.class);
    }

    @Test
    public void shareProductShowsThePricesAndRecomputesAnEditedPrice() {
        // 2499 against the original 3200 is 78.1% of the price, which is shown as "21% off". The
        // purchase price 2349 is the floor used by the warning further down.
        ShareProductActivity share = shareFirstGood();
        assertEquals("Power bank 20000mAh", text(share, R.id.tv_product_title));
        View card = share.getWindow().getDecorView();
        assertEquals("KSh 2499.00", text(card, R.id.tv_product_price));
        assertEquals("KSh 3200.00", text(card, R.id.tv_product_original_price));
        assertEquals("21% off", text(card, R.id.tv_discount));
        assertEquals("KSh 2349.00", text(card, R.id.tv_purchase_price));

        // A lone "." or "-" is not a number; the card repeats it after "KSh " as typed and does
        // not format it as a price.
        type(share, R.id.et_product_price, ".");
        assertEquals("KSh .", text(card, R.id.tv_product_price));
        type(share, R.id.et_product_price, "-");
        assertEquals("KSh -", text(card, R.id.tv_product_price));
        type(share, R.id.et_product_price, "2800");
        assertEquals("KSh 2800.00", text(card, R.id.tv_product_price));
        // 2800 of 3200 is 87.5%, so the discount is 12.5%; the card shows 12, so the fraction is
        // dropped rather than rounded up. 2000 gives 37.5% and is shown as 37 in the same way.
        assertEquals("12% off", text(card, R.id.tv_discount));
        type(share, R.id.et_product_price, "2000");
        assertEquals("37% off", text(card, R.id.tv_discount));
        // 2000 is below the purchase price of 2349, which brings up this warning toast.
        assertEquals("Sharing price belows purchase price, you will lose money.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareProductSavesTheCardAsAJpegAndSharesItThroughTheFileProvider() throws Exception {
        // As on a device, the public Pictures folder lies in the external storage root (Robolectric
        // keeps them apart), and the provider reads its roots afresh for this test's folders.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps the roots it parsed, per authority, in a private static map. It is
        // reached by reflection and read with get(null), because the field is static.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Saving writes to the public Pictures folder, so both storage permissions are granted on
        // the shadow application before the share screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShareProductActivity share = shareFirstGood();
        click(share, R.id.tv_save_pic);
        waitForToast("Picture saved successfully");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Saved file names start with a time-dependent prefix. Only the fixed ending is matched,
        // and exactly one file with that ending must exist.
        File[] saved = pictures.listFiles((dir, name) -> name.endsWith("103(KSh)2499.00.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        click(share, R.id.btn_share);
        // The lambda cannot assign to a local variable, so a one-element array holds the intent it
        // captures. The chooser carries the real send intent in EXTRA_INTENT.
        Intent[] chooser = new Intent[1];
        waitUntil("share sheet", () -> (chooser[0] = started(share)) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI combines the provider's authority, the "pictures" path name and the
        // saved file's name; it only resolves because the provider's roots were reloaded above.
        assertEquals("content://com.elrotia.agent.provider/pictures/" + saved[0].getName(), image.toString());
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNeitherReportedSavedNorShared() throws Exception {
        // A folder where the picture file should go (this hour's or the next's): it cannot be written.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // 600000 ms is ten minutes, the margin allowed for the test to reach the save. A directory
        // with the expected file name is created for each hour this could fall in. Locale.US keeps
        // the digits of the prefix in ASCII.
        for (long at : new long[]{System.currentTimeMillis(), System.currentTimeMillis() + 600000}) {
            String hour = new SimpleDateFormat("yyyy_MM_dd_HH_", Locale.US).format(new Date(at));
            new File(pictures, hour + "103(KSh)2499.00.jpg").mkdirs();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShareProductActivity share = shareFirstGood();
        click(share, R.id.tv_save_pic);
        waitForToast("Failed to save the picture");
        // The toast is cleared so that the next wait is met only by a toast raised by the share
        // tap, not by the one left over from saving.
        ShadowToast.reset();
        click(share, R.id.btn_share);
        waitForToast("Failed to save the picture");
        // Because the save failed, sharing starts no chooser.
        assertNull(started(share));
    }

    @Test
    public void shareProductLinkModeCopiesTheText() {
        ShareProductActivity share = shareFirstGood();
        // In link mode, the save button becomes "Copy", and tapping it puts the title, the price
        // and the shop link on the clipboard as text.
        share.findViewById(R.id.rb_link).performClick();
        assertEquals("Copy", text(share, R.id.tv_save_pic));
        click(share, R.id.tv_save_pic);
        waitForToast("Text copied successfully");
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Power bank 20000mAh\nPrice: KSh 2499.00Buy now at: \nhttps://m.shop.example/shop/AMANI01/goods/103",
                clip.getText().toString());
    }

    /**
     * Types the words and taps the search button. An empty string removes the filter; later tests
     * use this to go back to the full list.
     */
    private static void search(WareHouseActivity warehouse, String words) {
        type(warehouse, R.id.edt_search, words);
        click(warehouse, R.id.id_seach);
    }

    private static WareHouseActivity warehouse() {
        WareHouseActivity warehouse = fromHome(R.id.ll_main_store_like, WareHouseActivity.class);
        // texts joins the tab labels, each followed by "|". The wait for the tabs comes before the
        // wait for the goods, so the shown tab exists when the goods are counted.
        waitUntil("tabs", () -> texts(warehouse.findViewById(R.id.mi_ware_house)).equals("All|Phones|Kitchen|Fashion|"));
        waitUntil("goods", () -> names(shownList(warehouse)).size() == 5);
        return warehouse;
    }

    @Test
    public void warehouseShowsClassTabsAndLoadsMore() {
        WareHouseActivity warehouse = warehouse();
        RecyclerView all = shownList(warehouse);
        View first = rowViews(all).get(0);
        assertEquals("Tecno Spark 10 smartphone", text(first, R.id.tv_goodsname));
        assertEquals("Sales price：KSh 15999.00", text(first, R.id.tv_goodsprice));
        assertEquals("Commission：KSh 800", text(first, R.id.tv_commission));
        assertEquals("Quantity： x 25", text(first, R.id.tv_quantity));
        assertEquals("2 people are selling", text(first, R.id.tv_seller));
        // A checked box marks a good that is already on sale in my shop. The later test shows
        // this: unchecking the power bank removes it from my shop.
        assertTrue(((CheckBox) first.findViewById(R.id.cb_goodscheck)).isChecked());
        assertFalse(((CheckBox) rowViews(all).get(1).findViewById(R.id.cb_goodscheck)).isChecked());
        scrollToEnd(all);
        // The All tab pages as five, then ten, then eleven, after which the end of the list is
        // shown.
        waitUntil("page 2", () -> names(all).size() == 10);
        scrollToEnd(all);
        waitUntil("page 3", () -> names(all).size() == 11);
        endShown(all);

        ((ViewPager) warehouse.findViewById(R.id.vp_ware_house_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        waitForNames(shownList(warehouse), "Kitenge dress", "Canvas sneakers", "Maasai shuka blanket");
    }

    @Test
    public void warehouseSearchesAndSortsTheShownTab() {
        WareHouseActivity warehouse = warehouse();
        search(warehouse, "smartphone");
        waitForNames(shownList(warehouse), "Tecno Spark 10 smartphone", "Itel A70 smartphone");

        search(warehouse, "");
        // The sort menu is an adapter list inside a popup window. The position of "Price" is found
        // by building each item view, so the test does not depend on the order of the menu.
        click(warehouse, R.id.rl_goodssort);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.lv_sorttype);
        int price = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            price = text(item, R.id.tv_menuname).equals("Price") ? i : price;
        }
        // performItemClick with that position and id triggers the menu's item listener; the item
        // view itself is not needed.
        menu.performItemClick(null, price, price);
        shadowOf(Looper.getMainLooper()).idle();
        // The sort applies to the whole list, not only to search results. The search is cleared
        // first, so all five goods of page 1 appear in price order.
        assertEquals("Price", text(warehouse, R.id.tv_goodssort));
        waitForNames(shownList(warehouse), "Tecno Spark 10 smartphone", "Itel A70 smartphone", "Blender 1.5L",
                "Ramtons electric kettle", "Power bank 20000mAh");
        // A search that finds nothing empties the list, and a later one pages again.
        search(warehouse, "bicycle");
        waitForNames(shownList(warehouse));
        search(warehouse, "");
        // Clearing the search starts paging again from page 1 under the price sort, and scrolling
        // still adds the next five.
        waitUntil("page 1 by price", () -> names(shownList(warehouse)).size() == 5);
        scrollToEnd(shownList(warehouse));
        waitUntil("page 2 by price", () -> names(shownList(warehouse)).size() == 10);
    }

    @Test
    public void searchBeforeTheWarehouseLoadedDoesNothing() throws Exception {
        logInAgent();
        MainActivity main = open(MainActivity.class);
        // The app goes offline before the warehouse opens, so its tab and goods requests fail.
        // awaitReplies lets those failures finish before the search is tried.
        offline();
        WareHouseActivity warehouse = openFrom(main, R.id.ll_main_store_like, WareHouseActivity.class);
        awaitReplies();
        search(warehouse, "dress");
        // A search made before any class tabs were loaded leaves the tabs empty and does not fail.
        assertTrue(texts(warehouse.findViewById(R.id.mi_ware_house)).isEmpty());
    }

    private static List<String> myShopGoods() {
        MyshopActivity shop = fromHome(R.id.ll_main_store_my, MyshopActivity.class);
        RecyclerView hot = shownList(shop);
        // At least five rows are required here, because the count differs after a good has been
        // added or removed; endShown is checked before the names are read.
        waitUntil("hot sales", () -> names(hot).size() >= 5);
        endShown(hot);
        return names(hot);
    }

    @Test
    public void checkingAWarehouseGoodPutsItInMyShopAndUncheckingTakesItOff() {
        WareHouseActivity warehouse = warehouse();
        search(warehouse, "dress");
        RecyclerView list = shownList(warehouse);
        waitForNames(list, "Kitenge dress");
        CheckBox dress = row(list, "Kitenge dress").findViewById(R.id.cb_goodscheck);
        assertFalse(dress.isChecked());
        dress.performClick();
        // The wait is on the stub server's shopGoods record, not on the screen, so my shop is
        // opened only after the change is stored.
        waitUntil("on sale", () -> server.find("shopGoods", "goods_common_id", "C301") != null);
        assertTrue(myShopGoods().contains("Kitenge dress"));

        WareHouseActivity again = warehouse();
        CheckBox powerBank = row(shownList(again), "Power bank 20000mAh").findViewById(R.id.cb_goodscheck);
        assertTrue(powerBank.isChecked());
        powerBank.performClick();
        // Runs the work posted by the uncheck before my shop is reopened to read the result.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> left = myShopGoods();
        assertFalse(left.contains("Power bank 20000mAh"));
        // Six goods were in my shop. Adding the dress makes seven, and removing the power bank
        // leaves six.
        assertEquals(6, left.size());
    }

    @Test
    public void anOutOfStockGoodIsRefusedAndStaysUnchecked() {
        WareHouseActivity warehouse = warehouse();
        RecyclerView list = shownList(warehouse);
        row(list, "Fast charger USB-C").findViewById(R.id.cb_goodscheck).performClick();
        waitForToast("Out of stock, it cannot go on sale");
        // The row is looked up again on every poll, because the list may rebind its views after
        // the refusal.
        waitUntil("unchecked", () -> !((CheckBox) row(list, "Fast charger USB-C").findViewById(R.id.cb_goodscheck)).isChecked());
    }

    private static List<String> members(RecyclerView list) {
        // Each merchant row becomes one "name/status/commission" string, so the whole list can be
        // compared in one step.
        return rows(list, row -> text(row, R.id.tv_id) + "/" + text(row, R.id.tv_class) + "/" + text(row, R.id.tv_commission));
    }

    @Test
    public void invitedMerchantsAreListedAndTheInviteIsShared() {
        InviteMemeberActivity invite = fromHome(R.id.ll_main_store_invite, InviteMemeberActivity.class);
        RecyclerView list = invite.findViewById(R.id.iv_list);
        // Merchants appear in server order, and each row's status and commission carry their label
        // text.
        waitUntil("members", () -> members(list).equals(Arrays.asList("Baraka Mutua/Status:Opened/Commission:320.00",
                "Njeri Wambui/Status:Opened/Commission:85.50", "Akinyi Otieno/Status:Under review/Commission:0.00")));
        assertFalse(invite.findViewById(R.id.tv_blankhint).isShown());
        click(invite, R.id.btn_submit);
        // The invite is shared through a chooser whose inner intent carries the text with the
        // inviter link.
        Intent send = started(invite).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Open your own online shop and earn a commission on every sale. Join me: "
                + "https://m.shop.example/shops-application?inviter=AMANI01", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noInviteIsSharedWithoutALink() throws Exception {
        logInAgent();
        // Offline before home opens, so the invite link is never loaded. Both the home share entry
        // and the invite screen's button must refuse with the same toast.
        offline();
        MainActivity main = open(MainActivity.class);
        awaitReplies();
        click(main, R.id.ll_main_store_share);
        waitForToast("Server error, please try again");
        assertNull(started(main));
        InviteMemeberActivity invite = openFrom(main, R.id.ll_main_store_invite, InviteMemeberActivity.class);
        awaitReplies();
        // Cleared so that the wait after the button tap needs a new toast, not the one left by the
        // home entry.
        ShadowToast.reset();
        click(invite, R.id.btn_submit);
        waitForToast("Server error, please try again");
        assertNull(started(invite));
    }

    @Test
    public void noInvitedMerchantsShowsTheEmptyHint() {
        // The server's invited list is emptied before the screen asks for it, so the empty hint
        // shows and no rows are drawn.
        server.list("invitedShops").clear();
        InviteMemeberActivity invite = fromHome(R.id.ll_main_store_invite, InviteMemeberActivity.class);
        waitUntil("empty hint", () -> invite.findViewById(R.id.tv_blankhint).isShown());
        assertTrue(members(invite.findViewById(R.id.iv_list)).isEmpty());
    }
}
