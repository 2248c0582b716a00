/*
 * Sends Firebase Analytics events when main screens open. Each event is named after the screen and
 * also carries that name under a "screen" parameter, all logged through the application instance.
 */
package com.dorleno.indon.uangcash.utils;

import android.os.Bundle;

import com.dorleno.indon.uangcash.App;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Analytics events for screen openings. */
public class PageStats {

    public static void onMainItemOpen() {
        log("open_main_item");
    }

    public static void onProductListOpen() {
        log("open_product_list");
    }

    public static void onOrderListOpen() {
        log("open_order_list");
    }

    public static void onPersonalOpen() {
        log("open_personal");
    }

    /**
     * Using the application context lets this be called from any screen without holding the
     * activity.
     */
    private static void log(String event) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", event);
        FirebaseAnalytics.getInstance(App.getInstance()).logEvent(event, bundle);
    }
}
