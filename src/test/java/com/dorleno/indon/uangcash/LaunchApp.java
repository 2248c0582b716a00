package com.dorleno.indon.uangcash;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorleno.indon.uangcash.server.ApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: starts the API stand-in (stubs/server) and the app's launcher screen under Robolectric,
 * follows the screens it opens and prints what each shows.
 *   mvn -q test-compile exec:java
 */
public final class LaunchApp {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        ApiServer server = ApiServer.start(0);
        System.setProperty("uangcash.server", server.baseUrl());
        System.out.println("API stand-in at " + server.baseUrl());
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        // Robolectric and Glide leave non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Nested, so surefire's default excludes keep it out of mvn test. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // The person at the device grants the storage and camera permissions the start asks for.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Intent next = intent;
            for (int screens = 0; next != null && screens < 4; screens++) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, next).setup().get();
                // Network answers arrive on the main thread: let them in for a while.
                for (int i = 0; i < 40; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                System.out.println("== " + cls.getSimpleName());
                dump(activity.getWindow().getDecorView(), "");
                next = shadowOf(app).getNextStartedActivity();
            }
        }

        private static void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
