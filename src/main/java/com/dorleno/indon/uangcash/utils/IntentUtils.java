/*
 * Builds intents for the app's screens, puts in their extras, and starts them through start.
 */
package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.OnlyReadH5Activity;
import com.dorleno.indon.uangcash.ui.activity.RegisterActivity;

/** Starts the app screens. */
public class IntentUtils {

    /**
     * Starts the given screen with no extras.
     */
    public static void startActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /** Shows url in the read-only web screen. */
    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, OnlyReadH5Activity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /** Home screen with the login screen on top; the "one" extra shows the login skip action. */
    public static void openMainAndLogin(Activity activity) {
        // Home is started first and login second, so login sits on top and going back from it
        // lands on the home screen.
        activity.startActivity(new Intent(activity, MainActivity.class));
        Intent login = new Intent(activity, LoinActivity.class);
        login.putExtra("one", "1");
        activity.startActivity(login);
    }

    /** Phone + password screen: type "1" registers, "2" resets the password. */
    public static void openRegisteredNext(Context context, String type) {
        // The type string is passed as-is in the "type" extra, and the register screen reads which
        // flow to run from it.
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        start(context, intent);
    }

    public static void openLoanDetail(Context context, String productId) {
        Intent intent = new Intent(context, LoanDetailActivity.class);
        // The product id travels as a String extra named "productId".
        intent.putExtra("productId", productId);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
