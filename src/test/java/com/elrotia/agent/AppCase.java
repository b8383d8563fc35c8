package com.elrotia.agent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.http.HttpClient;
import com.elrotia.agent.http.ResponseResult;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.MyApplication;
import com.alibaba.fastjson.JSON;
import com.elrotia.agent.bean.Login;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stub server: one server per test JVM (the app keeps
 * its URLs), put back to its data files before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static StubServer server;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.startDefault();
            System.setProperty(CommonCode.SERVER_URL_PROPERTY, server.url());
        }
        server.reset();
        // Each test starts logged out with no country: the app's statics outlive a test.
        MyApplication.mAreaConfig = null;
        AuthManager.exit();
        // Robolectric creates no manifest provider by itself; Picasso takes its context from its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Closes the screens a test opened: EventBus and the app's statics outlive a test. */
    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the test
            }
        }
        OPENED.clear();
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

    /** The next activity the given one started, as the intent that started it. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
