/*
 * Shows the splash layout, initializes app services and the user session, and asks for runtime
 * permissions on Android 6.0 and later. Both the grant and the refusal callbacks call
 * handleIntent. It reads the "pushType" extra and either opens a web page or a loan detail on top
 * of MainActivity, or falls back to routeToNextScreen. Every path ends with finish(), so the
 * splash never stays on the back stack.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.AppInitializer;
import com.dorleno.indon.uangcash.utils.PrefsUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.UserSession;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppInitializer.init(this);
        analytics = FirebaseAnalytics.getInstance(this);
        AppInitializer.initSession();
        // Runtime permissions only exist from API 23 (M); below it, manifest permissions are
        // granted at install time, so routing can start at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //系统版本低于M，不用申请权限，直接进入操作界面
            handleIntent();
        } else {
            //系统版本大于M，动态申请权限
            requestRuntimePermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 申请运行权限
     */
    private void requestRuntimePermissions() {
        // Storage and camera are requested together, and both callbacks route onward, so a refusal
        // never blocks the app from leaving the splash.
        AndPermission.with(SplashActivity.this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        handleIntent();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        handleIntent();
                    }
                })
                .start();
    }

    /**
     * 跳转到下一个界面
     */
    public void routeToNextScreen() {
        UserSession.registerDevice();
        // A missing "loigin" setting marks the first launch: it is stored as "1" right away, so
        // only that first run goes to the main screen with login, and every later run opens
        // MainActivity directly.
        if (PrefsUtils.getSetting(this, "loigin") == null) {
            PrefsUtils.saveSetting(this, "loigin", "1");
            IntentUtils.openMainAndLogin(this);
            finish();
        } else {
            IntentUtils.startActivity(getActivity(), MainActivity.class);
            finish();
        }
    }

    public void handleIntent() {
        if (getIntent() == null) {
            routeToNextScreen();
        } else {
            String pushType = getIntent().getStringExtra("pushType");
            System.out.println(pushType + "=====");
            // An absent or empty pushType, like any value other than the two handled below, takes
            // the normal first-launch or main-screen route.
            if (pushType == null || pushType.equals("")) {
                routeToNextScreen();
            } else {
                switch (pushType) {
                    case "open_h5":
                        String openData = getIntent().getStringExtra("openData");
                        // MainActivity is started first so the opened page sits above it, and
                        // leaving that page returns to the main screen. Here "openData" is used as
                        // a web address; in "open_detail" it is used as a product package.
                        IntentUtils.startActivity(getActivity(), MainActivity.class);
                        IntentUtils.openWebPage(getActivity(), openData);
                        finish();
                        break;
                    case "open_detail":
                        String productPkg = getIntent().getStringExtra("openData");
                        IntentUtils.startActivity(getActivity(), MainActivity.class);
                        IntentUtils.openLoanDetail(getActivity(), productPkg);
                        finish();
                        break;
                    default:
                        routeToNextScreen();
                        break;
                }
            }
        }
    }
}
