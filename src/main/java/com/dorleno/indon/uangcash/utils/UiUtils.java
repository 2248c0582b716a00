package com.dorleno.indon.uangcash.utils;

import android.widget.Toast;

import com.dorleno.indon.uangcash.App;

/** Small screen helpers. */
public class UiUtils {

    public static void showToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int pxToDp(float px) {
        return (int) (px / App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
