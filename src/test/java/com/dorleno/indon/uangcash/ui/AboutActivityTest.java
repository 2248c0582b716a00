/*
 * Drives the About screen's update check against the test API server. Each check() starts the
 * activity, taps the update button and waits until either the dialog fragment tagged "update"
 * appears or a toast is shown. The tests cover three cases: the APK download and install intent
 * when storage is granted; storage denial, where the level 1 dialog can be closed but the level 2
 * dialog cannot, plus the up-to-date toast; and the dialog surviving recreation while a malformed
 * updateLevel shows no dialog. restartServerWith edits a fresh copy of the seed each time, so one
 * replacement does not carry over to the next.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.view.View;
import android.widget.TextView;
import com.dorleno.indon.uangcash.*;
import com.dorleno.indon.uangcash.dialog.UpdateDialog;
import com.dorleno.indon.uangcash.ui.activity.AboutActivity;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionActivity;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppHarness {
    private AboutActivity a;

    private UpdateDialog check() {
        // Cleared so that a toast from an earlier check cannot end the wait.
        ShadowToast.reset();
        a = start(AboutActivity.class);
        a.findViewById(R.id.app_upload).performClick();
        await(() -> dialog() != null || lastToast() != null);
        return dialog();
    }

    private UpdateDialog dialog() {
        return (UpdateDialog) a.getSupportFragmentManager().findFragmentByTag("update");
    }

    @Test
    public void newerVersionDownloadsAndOffersTheApk() {
        grant(Permission.Group.STORAGE);
        UpdateDialog d = check();
        assertEquals("Uangcash 1.0.0", ((TextView) a.findViewById(R.id.app_bversion)).getText().toString());
        d.getView().findViewById(R.id.app_update_next).performClick();
        Intent[] i = new Intent[1];
        // The array cell lets the lambda keep the intent it polled, so it can be inspected below.
        await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW + "application/vnd.android.package-archive", i[0].getAction() + i[0].getType());
        // The APK must exist at this path in the test's external storage and hold exactly 32768
        // bytes.
        assertEquals(32768, new File(Environment.getExternalStorageDirectory(), "dorleno/app/uangcash_.apk").length());
    }

    @Test
    public void levelsOneAndTwoDeniedStorageAndNoNewerVersion() throws Exception {
        UpdateDialog d = check();
        d.getView().findViewById(R.id.app_update_next).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        // -1 is PERMISSION_DENIED, given for both requested permissions and passed straight to the
        // permission library's activity.
        start(PermissionActivity.class, ask).onRequestPermissionsResult(1,
                ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS"), new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(a.getString(R.string.Izin), lastToast());
        View x = d.getView().findViewById(R.id.app_updat_close);
        assertEquals(View.VISIBLE, x.getVisibility());
        x.performClick();
        await(() -> dialog() == null);
        // Only the update level changes; the newer version name stays, so the dialog still opens.
        restartServerWith("\"updateLevel\": \"1\"", "\"updateLevel\": \"2\"");
        d = check();
        assertEquals(View.GONE, d.getView().findViewById(R.id.app_updat_close).getVisibility());
        assertFalse(d.isCancelable());
        restartServerWith("\"versionName\": \"1.1.0\"", "\"versionName\": \"1.0.0\"");
        // No dialog this time; the check ended on a toast instead.
        assertNull(check());
        assertEquals("Sudah versi tertinggi", lastToast());
    }

    @Test
    public void dialogSurvivesRecreationAndUnreadableAnswerIsIgnored() throws Exception {
        var c = Robolectric.buildActivity(AboutActivity.class).setup();
        a = c.get();
        a.findViewById(R.id.app_upload).performClick();
        await(() -> dialog() != null);
        // recreate() destroys and rebuilds the activity. dialog() then looks the fragment up on
        // the new instance, so passing here means it was restored.
        a = c.recreate().get();
        assertEquals("Versi baru 1.1.0:\n- Proses pengajuan lebih cepat\n- Perbaikan tampilan",
                ((TextView) dialog().getView().findViewById(R.id.app_update_content)).getText().toString());
        assertTrue(dialog().getView().findViewById(R.id.app_updat_close).isShown());
        restartServerWith("\"updateLevel\": \"1\"", "\"updateLevel\": {}");
        a = start(AboutActivity.class);
        a.findViewById(R.id.app_upload).performClick();
        // With no dialog expected, and possibly no toast, the end of the request is the only thing
        // left to wait for.
        awaitNetwork();
        assertNull(dialog());
    }
}
