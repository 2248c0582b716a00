/*
 * Tests login, password visibility, closing, registration and password reset against the test
 * server, which holds a seed account (PHONE, PASSWORD, ACCOUNT). logIn starts a fresh login screen
 * and submits. register follows a link from the login screen and drives the RegisterActivity it
 * started, using the captured intent. A reset uses the same form with type 2. Results are read
 * back through UserSession and the server.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.RegisterActivity;
import com.dorleno.indon.uangcash.utils.PrefsUtils;
import com.dorleno.indon.uangcash.utils.UserSession;

import org.junit.Test;

public class LoinActivityTest extends AppHarness {
    private LoinActivity login;

    private TextView v(int id) {
        return login.findViewById(id);
    }

    private void tap(int id) {
        login.findViewById(id).performClick();
    }

    private void logIn(String phone, String pass) {
        login = start(LoinActivity.class);
        v(R.id.user_login_phone).setText(phone);
        v(R.id.user_login_pass).setText(pass);
        tap(R.id.user_login_bt);
    }

    /**
     * Every edit is followed by a check of the button state, so the calls below step through the
     * enable rule.
     */
    private void set(int field, String s, boolean enabled) {
        v(field).setText(s);
        assertEquals(enabled, v(R.id.user_login_bt).isEnabled());
    }

    @Test
    public void seedUserLogsIn() {
        // The button enables only with both fields valid. A 7 character password keeps it off, and
        // clearing the phone turns it off again.
        login = start(LoinActivity.class);
        set(R.id.user_login_pass, "1234567", false);
        set(R.id.user_login_phone, PHONE, false);
        set(R.id.user_login_pass, PASSWORD, true);
        set(R.id.user_login_phone, "", false);
        set(R.id.user_login_phone, PHONE, true);
        TextView pass = v(R.id.user_login_pass);
        // Toggling swaps the transformation method, and the cursor must stay at the end of the
        // text both ways.
        tap(R.id.user_login_passtype);
        assertTrue(pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(PASSWORD.length(), pass.getSelectionEnd());
        tap(R.id.user_login_passtype);
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(PASSWORD.length(), pass.getSelectionEnd());
        tap(R.id.user_login_bt);
        // Finishing is not enough on its own: the wait also needs the server to hold the push
        // token sent for the account.
        await(() -> login.isFinishing() && server.pushToken(ACCOUNT) != null);
        assertEquals("1", UserSession.getUserType());
        assertEquals(ACCOUNT, UserSession.getUserId());
        // The token sent is the one stored in settings under fcmToken.
        assertEquals(PrefsUtils.getSetting(App.getInstance(), "fcmToken"), server.pushToken(ACCOUNT));
    }

    @Test
    public void wrongPasswordIsRefused() {
        logIn(PHONE, "salah1234");
        await(() -> "Kata sandi salah".equals(lastToast()));
        // User type stays 0 after a refused login, against 1 after a successful one.
        assertEquals("0", UserSession.getUserType());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backAndSkipClose() {
        login = start(LoinActivity.class);
        // Without the one extra skip is hidden; with it set to 1, skip closes the screen.
        assertEquals(View.GONE, v(R.id.app_skip).getVisibility());
        tap(R.id.app_brek);
        assertTrue(login.isFinishing());
        login = start(LoinActivity.class, new Intent(App.getInstance(), LoinActivity.class).putExtra("one", "1"));
        tap(R.id.app_skip);
        assertTrue(login.isFinishing());
    }

    private void register(int link, String type, String phone, String pass) {
        login = start(LoinActivity.class);
        v(link).performClick();
        // The link must start RegisterActivity with type 1 for signup or 2 for reset, and the test
        // then fills that form itself.
        Intent i = started().get(0);
        assertEquals(RegisterActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(type, i.getStringExtra("type"));
        await(fill(i, phone, pass)::isFinishing);
    }

    private RegisterActivity fill(Intent i, String phone, String pass) {
        RegisterActivity r = start(RegisterActivity.class, i);
        ((TextView) r.findViewById(R.id.register_phone)).setText(phone);
        ((TextView) r.findViewById(R.id.register_pass)).setText(pass);
        r.findViewById(R.id.register_bt).performClick();
        return r;
    }

    @Test
    public void registerRefusesShortPasswordAndTakenPhone() {
        Intent i = new Intent(App.getInstance(), RegisterActivity.class).putExtra("type", "1");
        // A 7 character password is refused before any request, so the screen is still open at
        // once.
        assertFalse(fill(i, "81200000002", "1234567").isFinishing());
        assertEquals("Kata sandi minimal 8 karakter", lastToast());
        RegisterActivity r = fill(i, PHONE, "baru12345");
        await(() -> "Nomor sudah terdaftar".equals(lastToast()));
        assertFalse(r.isFinishing());
    }

    @Test
    public void newAccountLogsIn() {
        register(R.id.user_login_daffar, "1", "81200000001", "baru12345");
        logIn("81200000001", "baru12345");
        await(login::isFinishing);
        // The newly registered account gets id 10002 from the test server.
        assertEquals("10002", UserSession.getUserId());
    }

    @Test
    public void resetPasswordReplacesOld() {
        register(R.id.user_login_lupa, "2", PHONE, "ganti12345");
        logIn(PHONE, PASSWORD);
        // After the reset, the old password is refused and the new one logs in to the same
        // account.
        await(() -> "Kata sandi salah".equals(lastToast()));
        logIn(PHONE, "ganti12345");
        await(login::isFinishing);
        assertEquals(ACCOUNT, UserSession.getUserId());
    }
}
