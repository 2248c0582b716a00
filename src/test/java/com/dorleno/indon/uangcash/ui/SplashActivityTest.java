package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.SplashActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppHarness {

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void firstRunOpensHomeAndLoginWithSkipThenLaterRunsOpenHome() {
        grant();
        start(SplashActivity.class);
        List<Intent> first = started();
        assertEquals(MainActivity.class.getName(), first.get(0).getComponent().getClassName());
        assertEquals(LoinActivity.class.getName(), first.get(1).getComponent().getClassName());
        assertEquals("1", first.get(1).getStringExtra("one"));

        start(SplashActivity.class);
        assertEquals(Arrays.asList(MainActivity.class.getName()), startedClasses());
    }

    @Test
    public void openDetailPushOpensTheLoanDetail() {
        grant();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("pushType", "open_detail").putExtra("openData", "2");
        start(SplashActivity.class, push);
        List<Intent> opened = started();
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        Intent detail = opened.get(1);
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("productId"));
    }
}
