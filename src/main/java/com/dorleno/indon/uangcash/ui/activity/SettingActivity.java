/*
 * Sets up the settings screen with a back button and a log-out row. The row is visible only when
 * the stored user type is "1". Logging out resets the stored session to a guest one, shows a toast
 * and closes the screen.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.UserSession;

/**
 * Settings: a log-out row, shown only while logged in.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initBase();
        ((TextView) findViewById(R.id.app_toole_tiltes)).setText("Pengaturan");
        findViewById(R.id.app_brek).setOnClickListener(this);
        View logout = findViewById(R.id.setting_logout);
        logout.setOnClickListener(this);
        // Any type other than "1" hides the row, including the "0" that UserSession returns when
        // no type was ever stored, so a guest never reaches the log-out branch.
        logout.setVisibility("1".equals(UserSession.getUserType()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.setting_logout:
                // Type "0" together with an empty id makes a guest session;
                // AppInitializer.initSession also treats an empty id as a guest.
                UserSession.setUserType("0");
                UserSession.setUserId("");
                AppUtils.showToast("Berhasil keluar");
                finish();
                break;
            default:
                break;
        }
    }
}
