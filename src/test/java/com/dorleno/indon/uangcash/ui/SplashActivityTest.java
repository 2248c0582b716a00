/*
 * Robolectric tests of where SplashActivity leads. With the start permissions granted, it opens
 * MainActivity; on the first run the login screen follows, with extra "one" set to "1", and on a
 * later run nothing follows. Denied permissions still end in MainActivity. A push's type chooses
 * the page opened after MainActivity, and its openData is passed to that page.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.OnlyReadH5Activity;
import com.dorleno.indon.uangcash.ui.activity.SplashActivity;
import com.dorleno.indon.uangcash.utils.PrefsUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class SplashActivityTest extends AppHarness {

    /**
     * Permissions the splash screen asks for. Granting all three up front keeps the
     * PermissionActivity prompt out of the started list.
     */
    private static final String[] START = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void firstRunOpensHomeAndLoginWithSkipThenLaterRunsOpenHome() {
        grant(START);
        start(SplashActivity.class);
        List<Intent> first = started();
        assertEquals(MainActivity.class.getName(), first.get(0).getComponent().getClassName());
        assertEquals(LoinActivity.class.getName(), first.get(1).getComponent().getClassName());
        assertEquals("1", first.get(1).getStringExtra("one"));
        // The deviceId saved in settings must reach the server before the second launch is tried.
        await(() -> server.knowsDevice(PrefsUtils.getSetting(App.getInstance(), "deviceId")));

        start(SplashActivity.class);
        // State kept from the first start makes the second start skip the login screen.
        assertEquals(Arrays.asList(MainActivity.class.getName()), startedClasses());
    }

    @Test
    public void deniedPermissionsStillGoOn() {
        start(SplashActivity.class);
        Intent ask = started().get(0);
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Request code 1 with three -1 (PERMISSION_DENIED) results, one for each requested
        // permission.
        start(PermissionActivity.class, ask).onRequestPermissionsResult(1,
                ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS"), new int[]{-1, -1, -1});
        // Advancing the main looper by 300 ms lets work delayed after the denial run before
        // MainActivity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(startedClasses().contains(MainActivity.class.getName()));
    }

    @Test
    public void pushesOpenTheirPage() {
        grant(START);
        // Each row holds a push type, the page it must open, and the extra that should carry
        // openData ("2").
        for (String[] push : new String[][]{{"open_detail", LoanDetailActivity.class.getName(), "productId"},
                {"open_h5", OnlyReadH5Activity.class.getName(), "url"}}) {
            start(SplashActivity.class, new Intent(App.getInstance(), SplashActivity.class)
                    .putExtra("pushType", push[0]).putExtra("openData", "2"));
            List<Intent> opened = started();
            assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
            assertEquals(push[1], opened.get(1).getComponent().getClassName());
            assertEquals("2", opened.get(1).getStringExtra(push[2]));
        }
    }
}
