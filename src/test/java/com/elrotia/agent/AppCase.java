package com.elrotia.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.http.HttpClient;
import com.elrotia.agent.http.ResponseResult;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.MyApplication;
import com.alibaba.fastjson.JSON;
import com.elrotia.agent.bean.Login;
import com.squareup.picasso.PicassoProvider;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stub server: one server per test JVM (the app keeps
 * its URLs), put back to its data files before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static StubServer server;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static int photos;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.startDefault();
        }
        online();
        server.reset();
        // Each test starts logged out with no country: the app's statics outlive a test.
        MyApplication.mAreaConfig = null;
        AuthManager.exit();
        // Robolectric creates no manifest provider by itself; Picasso takes its context from its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Closes the screens a test opened: EventBus and the app's statics outlive a test. Replies still
     * on their way land first, here, not in the next test.
     */
    @After
    public void closeScreens() throws Exception {
        awaitReplies();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the test
            }
        }
        OPENED.clear();
    }

    /** Points the app at a loopback port where nothing listens: its requests fail as with no network. */
    protected static void offline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(CommonCode.SERVER_URL_PROPERTY,
                    "http://" + closed.getInetAddress().getHostAddress() + ":" + closed.getLocalPort());
        }
    }

    /** Points the app at the stub server again. */
    protected static void online() {
        System.setProperty(CommonCode.SERVER_URL_PROPERTY, server.url());
    }

    /** Waits until no request is in flight, then lets the replies run on the main looper. */
    protected static void awaitReplies() throws Exception {
        Field field = ApiManager.class.getDeclaredField("CLIENT");
        field.setAccessible(true);
        OkHttpClient[] clients = {(OkHttpClient) field.get(null), OkHttpUtils.getInstance().getOkHttpClient()};
        waitUntil("outstanding replies", () -> clients[0].dispatcher().runningCallsCount() + clients[1].dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server's replies arrive on it). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected static void waitForToast(String text) {
        waitUntil("toast '" + text + "'", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the app's own login request, as LoginMainActivity does. */
    protected static void logIn(String countryCode, String phone, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("country_code", countryCode);
        form.put("phone", phone);
        form.put("password", password);
        final Login[] login = new Login[1];
        HttpClient.post(CommonCode.getApiUrl("/shops/v1/siteCode/login"), form, new HttpClient.CallBack() {
            @Override
            public void onSuccess(ResponseResult result) {
                login[0] = JSON.parseObject(result.data, Login.class);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        waitUntil("login", () -> login[0] != null);
        CommonCode.loginSuccess(login[0].key, login[0].userid);
        AuthManager.saveUserAuthInfo(login[0].access_token, login[0].expires_in, login[0].refresh_token);
    }

    /** The agent of the data files, logged in, with its agent id saved as the home screen saves it. */
    protected static void logInAgent() {
        logIn("254", "712345678", "agent-pass");
        AuthManager.saveAgentAuthInfo("N100", "N100");
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a list (its footer left out), each bound to a fresh view as the list binds it. */
    protected static List<View> rowViews(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type != -0x58F00) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
                adapter.bindViewHolder(holder, i);
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    /** The texts of the rows of a list, as {@link #texts(View)} reads them. */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(list)) {
            rows.add(texts(row));
        }
        return rows;
    }

    protected static View rowWith(RecyclerView list, String text) {
        for (View row : rowViews(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    /** The visible text views under a view (itself included), depth first, leaving out those in hidden groups. */
    protected static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The texts of the visible text views under a view, each followed by "|". */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        for (TextView text : textViews(view)) {
            all.append(text.getText()).append('|');
        }
        return all.toString();
    }

    /** Whether a visible text view under the view shows exactly this text. */
    protected static boolean shows(View view, String text) {
        for (TextView shown : textViews(view)) {
            if (text.equals(shown.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The activity's fragment of the given type. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the confirm dialog with the tag, checks what it asks and confirms. */
    protected static void confirm(FragmentActivity activity, String tag, String content) {
        waitUntil("dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
        assertEquals(content, text(dialog, R.id.tvContent));
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the barcode scan the activity just started with the given code. */
    protected static void answerScan(Activity activity, String code) {
        Intent scan = started(activity);
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image box's add slot: the "+" of its last cell. */
    protected static View addSlot(Activity activity) {
        List<TextView> plus = new ArrayList<>();
        for (TextView cell : textViews(activity.findViewById(R.id.zz_image_box))) {
            if ("+".equals(cell.getText().toString())) {
                plus.add(cell);
            }
        }
        return plus.get(plus.size() - 1);
    }

    /** Taps the image box's add slot and answers the picker with as many new small JPEG files. */
    protected static void pickPhotos(Activity activity, int count) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        addSlot(activity).performClick();
        // AndPermission checks the grant off the main thread, then opens the picker.
        waitUntil("picker", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = started(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            photos++;
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + photos + ".jpg");
            ImageIO.write(new BufferedImage(40, 30 + photos, BufferedImage.TYPE_INT_RGB), "jpg", file);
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

    /** A big parcel of the agent's network as the server's data keeps it. */
    protected static JSONObject parcel(String no, String status, boolean afterSale, long createdAt, String... shipments) {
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

    /** Scrolls down until the list's footer says it has no more (a last page may still be on its way). */
    protected static void endShown(RecyclerView list) {
        waitUntil("end of the list", () -> {
            list.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idle();
            return shows(list, RuntimeEnvironment.getApplication().getString(R.string.text_no_more));
        });
    }

    /** Scrolls the list to its end and lets it settle there: at its last row it loads more. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end while the server can't be reached: the load-more it starts fails. */
    protected static void loadMoreFails(RecyclerView list) throws Exception {
        offline();
        scrollToEnd(list);
        awaitReplies();
        online();
    }

    /** A pull down from the top of the list: it refreshes. */
    protected static void pullDown(RecyclerView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    /** The next activity the given one started, as the intent that started it. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen the activity started, checked to be of the given type. */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Taps the button until it starts a screen (some wait for the server's answers), then opens that screen. */
    protected static <T extends Activity> T openFrom(Activity from, int button, Class<T> type) {
        waitUntil("a screen started", () -> {
            click(from, button);
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return openStarted(from, type);
    }

    /** Logs the agent in, opens home and opens the screen one of its entries starts. */
    protected static <T extends Activity> T fromHome(int entry, Class<T> type) {
        logInAgent();
        return openFrom(open(MainActivity.class), entry, type);
    }

    /** The holder of the laid-out row that shows the text, to bind it to another row as scrolling reuses it. */
    protected static RecyclerView.ViewHolder shownHolder(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildViewHolder(list.getChildAt(i));
            }
        }
        throw new AssertionError("no laid-out row with " + text + " in " + texts(list));
    }

    /** Recreates a screen the test opened, as a rotation does, and returns its new instance. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not opened by the test: " + activity);
    }
}
