package com.dorleno.indon.uangcash.utils;

import android.os.Build;

import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.zhouyou.http.model.HttpParams;

import java.util.UUID;

/**
 * Who is using the app: user type "0" guest / "1" logged in, and the account id; kept in prefs.
 */
public class UserSession {

    public static String getUserType() {
        String type = PrefsUtils.getSetting(App.getInstance(), "userType");
        return type == null ? "0" : type;
    }

    public static void setUserType(String type) {
        PrefsUtils.saveSetting(App.getInstance(), "userType", type);
    }

    public static String getUserId() {
        return PrefsUtils.getSetting(App.getInstance(), "userId");
    }

    public static void setUserId(String id) {
        PrefsUtils.saveSetting(App.getInstance(), "userId", id);
    }

    /** Tells the server about this install (device id made once and kept). */
    public static void registerDevice() {
        HttpParams params = new HttpParams();
        params.put("deviceId", savedUuid("deviceId"));
        params.put("model", Build.MODEL);
        params.put("versionName", AppConfig.VERSION_NAME);
        ApiClient.post(ApiUrls.REGISTER_DEVICE, params, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
            }
        });
    }

    /**
     * Sends the push token for the logged-in account. The app has no push service: the token is a
     * random id made once and kept under "fcmToken", standing in for the push service's token.
     */
    public static void uploadFcmToken() {
        HttpParams params = new HttpParams();
        params.put("accountId", getUserId());
        params.put("token", savedUuid("fcmToken"));
        ApiClient.post(ApiUrls.PUSH_TOKEN, params, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
            }
        });
    }

    private static String savedUuid(String key) {
        String value = PrefsUtils.getSetting(App.getInstance(), key);
        if (value == null) {
            value = UUID.randomUUID().toString();
            PrefsUtils.saveSetting(App.getInstance(), key, value);
        }
        return value;
    }
}
