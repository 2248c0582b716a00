package com.dorleno.indon.uangcash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.server.ApiServer;
import com.dorleno.indon.uangcash.utils.UserSession;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts a fresh API stand-in for each test and points the app at it; helpers to wait for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** The seed's account (stubs/server/seed.json). */
    protected static final String PHONE = "81234567890", PASSWORD = "rahasia123", ACCOUNT = "10001";
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        AppConfig.setBaseUrl(server.baseUrl());
        EasyHttp.getInstance().setBaseUrl(server.baseUrl());
        // FileProvider caches its roots, but each test has its own external storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Restarts the stand-in on a copy of the seed with the regex from replaced by to. */
    protected void restartServerWith(String from, String to) throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8").replaceAll(from, to).getBytes("UTF-8"));
        System.setProperty("uangcash.seed", seed.toString());
        stopServer();
        startServer();
        System.clearProperty("uangcash.seed");
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected static void loginAsSeedUser() {
        UserSession.setUserType("1");
        UserSession.setUserId(ACCOUNT);
    }

    /** Runs the main looper until the condition holds (network answers arrive there); fails after 10 s. */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in 10 s");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until no request is in flight, then handles the answers. */
    protected static void awaitNetwork() {
        await(() -> EasyHttp.getInstance().getOkClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activities the app started since the last call, in the order it started them. */
    protected static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(0, i);
        }
        return intents;
    }

    /** The class name (or action) of each intent of started(). */
    protected static List<String> startedClasses() {
        List<String> names = new ArrayList<>();
        for (Intent i : started()) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    /** The texts of all TextViews under v, each followed by "|". */
    protected static String texts(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Lays the whole list out (unbounded) and returns the row at pos. */
    protected static View row(RecyclerView list, int pos) {
        list.measure(0, 0);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(pos);
    }

    /** The texts of the views ids under v, joined by "|". */
    protected static String text(View v, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) v.findViewById(id)).getText().toString());
        }
        return String.join("|", texts);
    }

    /** The first activity started since the last call: class simple name (or action and data), then the extras. */
    protected static String opened(String... extras) {
        Intent i = started().get(0);
        String s = i.getComponent() == null ? i.getAction() + " " + i.getDataString() : i.getComponent().getClassName().replaceAll(".*\\.", "");
        for (String e : extras) {
            s += " " + i.getStringExtra(e);
        }
        return s;
    }
}
