/*
 * Robolectric tests of UserActivty's entries. A guest sees the login label and avatar, and every
 * entry tapped leads to the login screen. The coin entry starts nothing while its link has not
 * loaded. A logged-in user's entries open their pages in tap order, ending with logout through the
 * settings page. The helpers all read the user field, so each test sets it before clicking.
 */
package com.dorleno.indon.uangcash.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.ui.activity.*;
import com.dorleno.indon.uangcash.utils.UserSession;

import org.junit.Test;

public class UserActivtyTest extends AppHarness {
    private UserActivty user;

    /**
     * Taps in the given order, so the started list can be matched against the ids entry by entry.
     */
    private void click(int... ids) {
        for (int id : ids) {
            user.findViewById(id).performClick();
        }
    }

    private String name() {
        return ((TextView) user.findViewById(R.id.app_user_name)).getText().toString();
    }

    private int avatar() {
        // Gives the resource id the drawable was created from, so the avatar can be compared with
        // a mipmap id.
        return shadowOf(((ImageView) user.findViewById(R.id.app_user_img)).getDrawable()).getCreatedFromResId();
    }

    private static String cls(Class<?> c) {
        return c.getName();
    }

    @Test
    public void guestIsSentToLogin() {
        user = start(UserActivty.class);
        assertEquals(user.getString(R.string.Login), name());
        assertEquals(R.mipmap.user_login_img, avatar());
        click(R.id.dompetku, R.id.app_download_history_line, R.id.app_user_img, R.id.app_user_name);
        String l = cls(LoinActivity.class);
        assertEquals(asList(l, l, l, l), startedClasses());
    }

    @Test
    public void coinEntryWaitsForItsLink() {
        // With the server stopped the coin link never arrives, so once network calls settle the
        // tap must start nothing.
        server.stop();
        user = start(UserActivty.class);
        awaitNetwork();
        click(R.id.app_coin);
        assertEquals(0, started().size());
    }

    @Test
    public void loggedInUserOpensEntriesAndLogsOut() {
        loginAsSeedUser();
        user = start(UserActivty.class);
        // Waits for the coin label as well as the name, since the coin entry needs its loaded data
        // before it opens a page.
        await(() -> "Budi".equals(name()) && ((TextView) user.findViewById(R.id.app_coin_name)).length() > 0);
        click(R.id.dompetku, R.id.app_download_history_line, R.id.app_user_img, R.id.notifikasi, R.id.app_temtamg_line,
                R.id.app_customer_img, R.id.app_coin, R.id.app_user_brek, R.id.app_pt_line);
        var got = started();
        assertEquals(asList(cls(GoldActivity.class), cls(DownloadHistoryActivity.class), cls(PersonalActivty.class),
                cls(MessageActivity.class), cls(AboutActivity.class), cls(OnlyReadH5Activity.class), cls(WebDownActivty.class),
                cls(MainActivity.class), cls(SettingActivity.class)), asList(got.stream().map(i -> i.getComponent().getClassName()).toArray()));
        // Index 5 is the customer entry and 6 the coin entry, following the click order above.
        assertEquals(AppConfig.customerServiceUrl, got.get(5).getStringExtra("url"));
        assertEquals(server.baseUrl() + "product/2.html", got.get(6).getStringExtra("url"));
        click(R.id.undangan);
        assertTrue(shadowOf(user.getApplication()).getLatestPopupWindow().isShowing());
        SettingActivity s = start(SettingActivity.class, got.get(8));
        s.findViewById(R.id.setting_logout).performClick();
        // Logout resets the user type to "0" and closes the settings page.
        assertEquals("0", UserSession.getUserType());
        assertTrue(s.isFinishing());
    }
}
