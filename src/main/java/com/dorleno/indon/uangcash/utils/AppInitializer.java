package com.dorleno.indon.uangcash.utils;

import android.app.Activity;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.facebook.FacebookSdk;
import com.zhouyou.http.EasyHttp;

/** Start-up set-up run by the splash screen before the first request: HTTP client, Facebook SDK, user session. */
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

    public static void initSession() {
        // Without a stored account id the user is a guest ("0"), whatever type was left behind.
        // The type is then stored, so the session is always present in the prefs.
        String type = UserSession.getUserType();
        String userId = UserSession.getUserId();
        if (userId == null || userId.length() == 0) {
            type = "0";
        }
        UserSession.setUserType(type);
    }
}
