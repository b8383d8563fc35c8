/*
 * Walks the money screens from home: income figures and tabs, automatic settlement records,
 * withdrawal records and detail, the withdrawal form, payout accounts, adding a bank card and
 * binding a phone. Helpers chain one screen into the next (`openIncome` to `openRecords` to
 * `openWithdraw`), each waiting for its figures before returning. The stub server's lists
 * ("wallets", "withdrawals", "bankCards", "incomes") are read to check what a submission changed
 * and edited to set up a case. `offline` and `online` switch the stub's reachability around a
 * step. The tall window lets several list rows lay out at once, which matters because row checks
 * read only the views on screen.
 */
package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.activity.AutoSettlementRecordActivity;
import com.elrotia.agent.activity.BankAddActivity;
import com.elrotia.agent.activity.BindPhoneActivity;
import com.elrotia.agent.activity.IncomeActivity;
import com.elrotia.agent.activity.IncomeExtractNewActivity;
import com.elrotia.agent.activity.IncomeExtractRecordActivity;
import com.elrotia.agent.activity.IncomeExtractRecordDetailActivity;
import com.elrotia.agent.activity.PaymentSettingActivity;
import com.elrotia.agent.fragment.IncomeFragment;
import com.elrotia.agent.fragment.IncomeParcelFragment;
import com.elrotia.agent.fragment.MemberIncomeFragment;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.MyApplication;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Income, settlement, withdrawals, payout accounts, bank cards and phone binding, from the home screen. */
@Config(qualifiers = "w400dp-h1400dp")
public class MoneyJobsTest extends AppCase {

    /** Scrolled to the end of the list: the list asks for the next page. */
    private static void dragUp(View view) {
        // All three events share this down time; the move lifts the pointer 500 pixels, from y 600
        // to y 100, and the events go straight to the view, so no real scrolling is needed.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static IncomeActivity openIncome(String withdrawable) {
        IncomeActivity income = fromHome(R.id.tv_main_earn, IncomeActivity.class);
        // The expected figure depends on the wallet state, for example "1250" at the start and
        // "1099" after a withdrawal of 149 with a fee of 2.
        waitUntil("figures", () -> text(income, R.id.edt_money).equals(withdrawable));
        return income;
    }

    private static IncomeExtractRecordActivity openRecords(String withdrawable) {
        IncomeActivity income = openIncome(withdrawable);
        click(income, R.id.edt_money);
        IncomeExtractRecordActivity records = open(IncomeExtractRecordActivity.class, started(income));
        // Returns only once at least one withdrawal row is laid out, so callers can read the
        // amounts right away.
        waitUntil("records", () -> !amounts(records.findViewById(R.id.rv_income_extract_record)).isEmpty());
        return records;
    }

    private static IncomeExtractNewActivity openWithdraw() {
        IncomeExtractRecordActivity records = openRecords("1250");
        click(records, R.id.bt_income_extract_record_extract_now);
        IncomeExtractNewActivity form = open(IncomeExtractNewActivity.class, started(records));
        // The form shows the balance with its decimals, "1250.75", while the income screen shows
        // "1250".
        waitUntil("balance", () -> text(form, R.id.tv_amount).equals("1250.75"));
        return form;
    }

    private static final String SERVER_DOWN = "The server cannot be reached, please try again later";

    /**
     * Reads one field of shop S100's wallet straight from the stub, for checking what a submission
     * changed.
     */
    private static String wallet(String field) {
        return server.find("wallets", "shop_id", "S100").getString(field);
    }

    @Test
    public void incomeShowsFiguresAndTabsPage() {
        IncomeActivity income = openIncome("1250");
        assertEquals("135", text(income, R.id.tv_fee));
        assertEquals("800", text(income, R.id.tv_amount));
        View orders = fragment(income, IncomeFragment.class).getView();
        waitUntil("order totals", () -> text(orders, R.id.tv_income_status_num_1).equals("2830.50"));
        assertEquals("283.05", text(orders, R.id.tv_income_status_num_2));
        RecyclerView list = orders.findViewById(R.id.rv_income_today);
        // The first page holds these two names, and "Juma Hassan" appears only after the list asks
        // for the next page.
        waitUntil("first page", () -> shows(list, "Wanjiru Kamau") && shows(list, "Achieng Njeri"));
        assertFalse(shows(list, "Juma Hassan"));
        scrollToEnd(list);
        waitUntil("second page", () -> shows(list, "Juma Hassan"));
        scrollToEnd(list);
        // A second scroll past the last page shows the "No more data" row instead of asking again.
        waitUntil("end of list", () -> shows(list, "No more data"));
        ((ViewPager) income.findViewById(R.id.vp_income_pager)).setCurrentItem(2);
        // Lets the pager create the member tab before `fragment` looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        View members = fragment(income, MemberIncomeFragment.class).getView();
        waitUntil("member totals", () -> text(members, R.id.tv_income_status_num_1).equals("37.50"));
        assertEquals("2", text(members, R.id.tv_income_status_num_2));
        assertTrue(shows(members.findViewById(R.id.rv_income_today), "Chebet Koech"));
    }

    /** Older copies of the first income of a kind, each under another name, for a second page. */
    private static void addIncomes(String kind, String nameField, String timeField, String... names) {
        // Copies the first stored income of the kind. A fastjson clone holds its own map, so the
        // `put` calls below leave that first row unchanged.
        JSONObject first = server.find("incomes", "kind", kind);
        for (int i = 0; i < names.length; i++) {
            JSONObject copy = (JSONObject) first.clone();
            copy.put(nameField, names[i]);
            // Each copy is older than the last: i=0 is 10 days old and i=1 is 11 days old.
            copy.put(timeField, System.currentTimeMillis() - (10 + i) * 86400000L);
            server.list("incomes").add(copy);
        }
    }

    @Test
    public void incomeTabsAskAgainForAPageThatFailedAndShowEachRowOnce() throws Exception {
        addIncomes("agent", "dms_number", "arrive_time", "KE1000000993", "KE1000000994");
        addIncomes("member", "member_name", "pay_time", "Mary Wanjiku", "Peter Kamau");
        IncomeActivity income = openIncome("1250");
        ViewPager pager = income.findViewById(R.id.vp_income_pager);
        // The classes are listed in pager order, and `onPage2` holds, for each tab, a row the test
        // expects only on its second page.
        List<Class<? extends Fragment>> tabs = Arrays.asList(IncomeFragment.class, IncomeParcelFragment.class, MemberIncomeFragment.class);
        String[] onPage2 = {"Juma Hassan", "KE1000000994", "Peter Kamau"};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = fragment(income, tabs.get(tab)).getView().findViewById(R.id.rv_income_today);
            // Each tab shows three rows on its first page once the copies are added.
            waitUntil("page 1", () -> rows(list).size() == 3);
            loadMoreFails(list);
            // After the failed load, this scroll must ask for the same page again. The page-2 row
            // appearing shows the failed page was not skipped.
            scrollToEnd(list);
            String row = onPage2[tab];
            waitUntil("page 2", () -> rows(list).toString().contains(row));
        }
        // Back on a tab whose view the pager dropped meanwhile, each row shows once.
        for (int tab : new int[] {1, 0, 1, 2}) {
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            // Lets any reload started by showing the tab finish before the rows are counted.
            awaitReplies();
            List<String> rows = rows(fragment(income, tabs.get(tab)).getView().findViewById(R.id.rv_income_today));
            // A set the same size as the list means no row text appears twice.
            assertEquals(new HashSet<>(rows).size(), rows.size());
        }
    }

    @Test
    public void settlementRecordsGroupByDateAndLoadMore() throws Exception {
        IncomeActivity income = openIncome("1250");
        // The settlement link shows with the default area config. `settlementLinkOnlyForKenya`
        // checks the other case.
        assertEquals(View.VISIBLE, income.findViewById(R.id.tv_top_right).getVisibility());
        click(income, R.id.tv_top_right);
        AutoSettlementRecordActivity records = open(AutoSettlementRecordActivity.class, started(income));
        waitUntil("rules", () -> text(records, R.id.tv_rules).startsWith("Commissions are settled"));
        ExpandableListView days = records.findViewById(R.id.expand_list_view);
        waitUntil("first days", () -> days.getExpandableListAdapter().getGroupCount() == 3);
        assertTrue(shows(days, LocalDate.now().minusDays(1).toString()));
        // The first group, yesterday, holds two records.
        assertEquals(2, days.getExpandableListAdapter().getChildrenCount(0));
        offline();
        dragUp(records.findViewById(R.id.refresh_Layout));
        // A failed next-page request shows the server-down toast. The drag after going online must
        // still fetch the missing day, seven days ago, as a fourth group.
        waitForToast(SERVER_DOWN);
        online();
        dragUp(records.findViewById(R.id.refresh_Layout));
        waitUntil("last day", () -> days.getExpandableListAdapter().getGroupCount() == 4);
        assertTrue(shows(days, LocalDate.now().minusDays(7).toString()));
    }

    @Test
    public void withdrawalRecordsAndDetail() throws Exception {
        IncomeExtractRecordActivity records = openRecords("1250");
        assertEquals("1250.75", text(records, R.id.tv_income_extract_record_amount));
        assertEquals("357.00", text(records, R.id.tv_income_extract_record_extracting));
        assertEquals("800.00", text(records, R.id.tv_income_extract_record_extracted));
        RecyclerView list = records.findViewById(R.id.rv_income_extract_record);
        // Rows come newest first, three per page.
        assertEquals("[150, 200, 300]", amounts(list).toString());
        loadMoreFails(list);
        // The failed load is reported with the same server-down toast.
        assertEquals(SERVER_DOWN, ShadowToast.getTextOfLatestToast());
        scrollToEnd(list);
        waitUntil("second page", () -> amounts(list).size() == 4);
        scrollToEnd(list);
        waitUntil("end of list", () -> shows(list, "No more data"));
        // Row 2 is the 300 withdrawal, whose intent must carry id "W2".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = started(records);
        assertEquals("W2", opened.getStringExtra("id"));
        IncomeExtractRecordDetailActivity detail = open(IncomeExtractRecordDetailActivity.class, opened);
        waitUntil("detail", () -> text(detail, R.id.tv_withdraw_no).equals("WD26002"));
        assertEquals("300", text(detail, R.id.tv_amount));
        assertEquals("Equity Bank", text(detail, R.id.tv_withdrawtype));
        // The third time on the detail starts with the date eight days ago.
        assertTrue(text(detail, R.id.tv_time3).startsWith(LocalDate.now().minusDays(8).toString()));
    }

    private static List<String> amounts(RecyclerView list) {
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an amount view, such as the "No more data" row, are skipped.
            TextView amount = list.getChildAt(i).findViewById(R.id.tv_item_income_extract_amount);
            if (amount != null) {
                amounts.add(amount.getText().toString());
            }
        }
        return amounts;
    }

    @Test
    public void withdrawLowersBalanceAndShowsInRecords() {
        IncomeExtractNewActivity form = openWithdraw();
        assertEquals("0712345678", text(form, R.id.tv_account));
        type(form, R.id.edt_money, "149");
        assertEquals("2", text(form, R.id.tv_fee));
        click(form, R.id.bt_income_extract_submit);
        waitForToast("Your withdrawal has been submitted");
        // Balance, fee and amount give 1250.75 − 149 − 2 = 1099.75, so the fee is taken from the
        // wallet as well.
        assertEquals("1099.75", wallet("member_money"));
        IncomeExtractRecordActivity records = openRecords("1099");
        assertEquals("1099.75", text(records, R.id.tv_income_extract_record_amount));
        // The new 149 leads the list and pushes 300 off the three-row first page.
        assertEquals("[149, 150, 200]", amounts(records.findViewById(R.id.rv_income_extract_record)).toString());
    }

    @Test
    public void withdrawBelowMinimumIsRefused() {
        IncomeExtractNewActivity form = openWithdraw();
        type(form, R.id.edt_money, "50");
        click(form, R.id.bt_income_extract_submit);
        // The message is read right after the click with no waiting, so the minimum check is made
        // before any request; the withdrawal count staying at 4 confirms nothing was sent.
        assertEquals("The withdrawal amount shall not be less than 100", ShadowToast.getTextOfLatestToast());
        assertEquals("1250.75", wallet("member_money"));
        assertEquals(4, server.list("withdrawals").size());
        type(form, R.id.edt_money, "");
        // Clears the earlier toast so the next assertion can only pass on a new one.
        ShadowToast.reset();
        click(form, R.id.bt_income_extract_submit);
        assertEquals("The withdrawal amount shall not be less than 100", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawFormWithoutItsDataTellsAndIgnoresTaps() throws Exception {
        IncomeExtractRecordActivity records = openRecords("1250");
        offline();
        IncomeExtractNewActivity form = openFrom(records, R.id.bt_income_extract_record_extract_now, IncomeExtractNewActivity.class);
        waitForToast(SERVER_DOWN);
        // With the form's data not loaded, "all" and submit must do nothing, before and after an
        // amount is typed.
        click(form, R.id.tv_all);
        click(form, R.id.bt_income_extract_submit);
        type(form, R.id.edt_money, "200");
        click(form, R.id.bt_income_extract_submit);
        online();
        // The typed amount survives, and the count of 4 shows no withdrawal reached the stub.
        assertEquals("200", text(form, R.id.edt_money));
        assertEquals(4, server.list("withdrawals").size());
    }

    @Test
    public void withdrawFailingOnTheNetworkIsReported() throws Exception {
        IncomeExtractNewActivity form = openWithdraw();
        type(form, R.id.edt_money, "200");
        offline();
        click(form, R.id.bt_income_extract_submit);
        waitForToast("Submission failed, please submit again");
        online();
        // A submission failing on the network leaves the balance untouched.
        assertEquals("1250.75", wallet("member_money"));
    }

    @Test
    public void withdrawAllFitsBalanceAndFeeBeyondBalanceIsRefused() {
        IncomeExtractNewActivity form = openWithdraw();
        type(form, R.id.edt_money, "1240");
        // 1240 plus its fee of 24 is 1264, above the 1250.75 balance, so it is refused.
        assertEquals("24", text(form, R.id.tv_fee));
        click(form, R.id.bt_income_extract_submit);
        waitForToast("Insufficient balance");
        click(form, R.id.tv_all);
        // "All" picks 1226, which with its fee of 24 makes 1250 and leaves 0.75 in the wallet.
        assertEquals("1226", text(form, R.id.edt_money));
        assertEquals("24", text(form, R.id.tv_fee));
        click(form, R.id.bt_income_extract_submit);
        waitForToast("Your withdrawal has been submitted");
        assertEquals("0.75", wallet("member_money"));
    }

    @Test
    public void choosePayoutAccountReturnsItToTheForm() {
        IncomeExtractNewActivity form = openWithdraw();
        click(form, R.id.rl_income_extract_choose);
        // The account chooser is started for a result and is told the current default card, C1.
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("C1", choose.getStringExtra("defBankId"));
        PaymentSettingActivity accounts = open(PaymentSettingActivity.class, choose);
        ListView cards = accounts.findViewById(R.id.lv_bank_list);
        waitUntil("cards", () -> cards.getChildCount() == 2);
        assertEquals("Selected", text(cards.getChildAt(0), R.id.tv_item_bank_select));
        assertEquals("Select", text(cards.getChildAt(1), R.id.tv_item_bank_select));
        // Tapping the unselected second card must finish the chooser at once.
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        assertTrue(accounts.isFinishing());
        // Hands the chooser's result intent back to the form by hand, as the shadow does not pass
        // it on by itself.
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        assertEquals("0180291234567", text(form, R.id.tv_account));
        type(form, R.id.edt_money, "200");
        click(form, R.id.bt_income_extract_submit);
        waitForToast("Your withdrawal has been submitted");
        // Submitting with the chosen card also stores it as the wallet's default.
        assertEquals("C2", wallet("default_card"));
    }

    @Test
    public void cardsDeletedElsewhereLeaveTheListOnReturn() throws Exception {
        PaymentSettingActivity accounts = openFrom(openWithdraw(), R.id.rl_income_extract_choose, PaymentSettingActivity.class);
        ListView cards = accounts.findViewById(R.id.lv_bank_list);
        waitUntil("cards", () -> cards.getChildCount() == 2);
        server.list("bankCards").clear();
        // A pause and resume makes the screen reload its cards from the now empty stub list.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(accounts);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(accounts);
        awaitReplies();
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.tv_payment_setting_set_up).getVisibility());
        // The set-up notice shows and the adapter holds no rows once every card is gone.
        assertEquals(0, cards.getAdapter().getCount());
    }

    @Test
    public void addBankAccountWithSmsCode() {
        PaymentSettingActivity accounts = openFrom(openWithdraw(), R.id.rl_income_extract_choose, PaymentSettingActivity.class);
        waitUntil("phone", () -> text(accounts, R.id.tv_payment_setting_phone).equals("712345678"));
        click(accounts, R.id.tv_top_right);
        BankAddActivity add = open(BankAddActivity.class, started(accounts));
        click(add, R.id.btn_ok);
        // Empty fields must not open the SMS code dialog.
        assertNull("empty fields open no dialog", ShadowDialog.getLatestDialog());
        type(add, R.id.et_add_bank_type, "KCB Bank");
        type(add, R.id.et_add_bank_number, "1104455667");
        type(add, R.id.et_add_bank_name, "Amani Kamau");
        click(add, R.id.btn_ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("712345678", text(dialog.getWindow().getDecorView(), R.id.tv_phone));
        dialog.findViewById(R.id.tv_send_code).performClick();
        // Sent with no country code, so the stub keeps the code under "null" + phone.
        waitUntil("code sent", () -> server.sentCode(null + "712345678") != null);
        String code = server.sentCode(null + "712345678");
        // As in the login test, picks a code sure to differ from the one sent.
        type(dialog.getWindow().getDecorView(), R.id.et_code, code.equals("111111") ? "222222" : "111111");
        dialog.findViewById(R.id.bt_ok).performClick();
        waitForToast("Failed");
        // A wrong code adds no card, so the stub still holds two.
        assertEquals(2, server.list("bankCards").size());
        type(dialog.getWindow().getDecorView(), R.id.et_code, code);
        dialog.findViewById(R.id.bt_ok).performClick();
        waitForToast("Successful");
        assertTrue(add.isFinishing());
        PaymentSettingActivity again = open(PaymentSettingActivity.class);
        ListView cards = again.findViewById(R.id.lv_bank_list);
        waitUntil("new card", () -> cards.getChildCount() == 3);
        // The new card is the third row.
        assertEquals("1104455667", text(cards.getChildAt(2), R.id.tv_item_bank_no));
    }

    @Test
    public void bindPhoneFromPayoutAccounts() {
        // This account has no cards, so the payout screen opens with the set-up notice.
        logIn("256", "772000111", "shop-pass");
        IncomeActivity income = openFrom(open(MainActivity.class), R.id.tv_main_earn, IncomeActivity.class);
        IncomeExtractRecordActivity records = openFrom(income, R.id.edt_money, IncomeExtractRecordActivity.class);
        IncomeExtractNewActivity form = openFrom(records, R.id.bt_income_extract_record_extract_now, IncomeExtractNewActivity.class);
        PaymentSettingActivity accounts = openFrom(form, R.id.rl_income_extract_choose, PaymentSettingActivity.class);
        waitUntil("no cards", () -> accounts.findViewById(R.id.tv_payment_setting_set_up).getVisibility() == View.VISIBLE);
        click(accounts, R.id.tv_payment_setting_phone_add);
        BindPhoneActivity bind = open(BindPhoneActivity.class, started(accounts));
        type(bind, R.id.et_bind_phone_mobile, "772000111");
        click(bind, R.id.tv_bind_phone_send_code);
        waitForToast("The verification code has been sent");
        // The bind code is looked up under the 254 prefix, even though the login used 256.
        String code = server.sentCode("254772000111");
        type(bind, R.id.et_bind_phone_code, code.equals("111111") ? "222222" : "111111");
        click(bind, R.id.bt_bind_phone_ok);
        waitForToast("Invalid verification code");
        type(bind, R.id.et_bind_phone_code, code);
        click(bind, R.id.bt_bind_phone_ok);
        waitForToast("Phone bound");
        assertTrue(bind.isFinishing());
        PaymentSettingActivity again = open(PaymentSettingActivity.class);
        waitUntil("bound phone", () -> text(again, R.id.tv_payment_setting_phone).equals("772000111"));
        // Once a phone is bound, the link to add one is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.tv_payment_setting_phone_add).getVisibility());
    }

    @Test
    public void settlementLinkOnlyForKenya() {
        // Area config index 1 must hide the settlement link. The `finally` block resets it to null
        // so later tests get the default area.
        MyApplication.mAreaConfig = AreaUtils.getAreaConfigs().get(1);
        try {
            IncomeActivity income = fromHome(R.id.tv_main_earn, IncomeActivity.class);
            assertEquals(View.GONE, income.findViewById(R.id.tv_top_right).getVisibility());
        } finally {
            MyApplication.mAreaConfig = null;
        }
    }

    @Test
    public void uninitialisedWalletShowsNoticeAndGoesBack() {
        // This account's wallet is not set up, so the settlement screen opens a "Notice" dialog
        // instead of records.
        logIn("256", "772000111", "shop-pass");
        IncomeActivity income = openFrom(open(MainActivity.class), R.id.tv_main_earn, IncomeActivity.class);
        AutoSettlementRecordActivity records = openFrom(income, R.id.tv_top_right, AutoSettlementRecordActivity.class);
        waitUntil("notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Notice".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Its negative button must close the screen, which still has no groups loaded.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(records.isFinishing());
        assertEquals(0, ((ExpandableListView) records.findViewById(R.id.expand_list_view)).getExpandableListAdapter().getGroupCount());
    }
}
