package com.dorleno.indon.uangcash.utils;

import android.content.Context;

/**
 * String settings kept in the app's SharedPreferences "uangcash".
 */
public class PrefsUtils {

    /** The saved value, or null if never saved. */
    public static String getSetting(Context context, String key) {
        return context.getSharedPreferences("uangcash", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveSetting(Context context, String key, String value) {
        context.getSharedPreferences("uangcash", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
