/*
 * Small screen helpers: toasts are passed to AppUtils.showToast, and screen width is read in
 * pixels from the application's display metrics.
 */
package com.dorleno.indon.uangcash.utils;

import com.dorleno.indon.uangcash.App;

/** Small screen helpers. */
public class UiUtils {

    public static void showToast(String msg) {
        AppUtils.showToast(msg);
    }

    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
