package com.dorleno.indon.uangcash.utils;

import android.app.Activity;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.facebook.FacebookSdk;
import com.zhouyou.http.EasyHttp;

/** Start-up set-up run by the splash screen before the first request: HTTP client and Facebook SDK. */
public class AppInitializer {

    public static void init(Activity activity) {
        // Relative api paths are resolved against this address.
        EasyHttp.getInstance().setBaseUrl(AppConfig.BASE_URL);

        // Facebook SDK for sharing; no automatic events or advertiser id, so nothing is sent at start.
        FacebookSdk.setApplicationId(activity.getString(R.string.facebook_app_id));
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setAdvertiserIDCollectionEnabled(false);
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
    }
}
