package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.ui.activity.WebDownActivty;
import com.google.gson.Gson;
import com.zhouyou.http.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: request params, JSON, toasts, resources, dates and opening loan products.
 */
public class AppUtils {
    private static final Gson GSON = new Gson();

    /** accountId of the session ("" for a guest) and the app version. */
    public static HttpParams getCommonParams() {
        HttpParams params = new HttpParams();
        String id = UserSession.getUserId();
        params.put("accountId", id == null ? "" : id);
        params.put("versionName", AppConfig.VERSION_NAME);
        return params;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static void showToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static String getString(int id) {
        return App.getInstance().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(App.getInstance(), id);
    }

    /** Epoch millis as "dd-MM-yyyy HH:mm"; anything else is returned unchanged. */
    public static String formatDate(String epochMillis) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date(Long.parseLong(epochMillis)));
        } catch (NumberFormatException e) {
            return epochMillis;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        if (pkg == null || pkg.equals("")) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Records the click (for the download history of a logged-in user), then opens the download
     * link: openType 1 is a Play Store / market:// link opened by the system, anything else loads in
     * WebDownActivty.
     */
    public static void openProduct(ProductInfoBean bean, Activity activity) {
        if ("1".equals(UserSession.getUserType()) && bean.getId() > 0) {
            HttpParams params = getCommonParams();
            params.put("productId", String.valueOf(bean.getId()));
            ApiClient.post(ApiUrls.PRODUCT_CLICK, params, new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                }
            });
        }
        if (bean.getOpenType() == 1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl())));
        } else {
            Intent intent = new Intent(activity, WebDownActivty.class);
            intent.putExtra("url", bean.getDownloadUrl());
            intent.putExtra("down", "0");
            activity.startActivity(intent);
        }
    }

    /** Opens the product's app when installed, otherwise its download. */
    public static void applyLoan(ProductInfoBean bean, Activity activity) {
        Intent launch = isAppInstalled(activity, bean.getPackageName())
                ? activity.getPackageManager().getLaunchIntentForPackage(bean.getPackageName()) : null;
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            openProduct(bean, activity);
        }
    }

    /** Downloads url into /dorleno/app/ on external storage (file named after the url); update is not used. */
    public static void startDownload(Activity activity, boolean update, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.equals("")) {
            name = "download.apk";
        }
        new DownloadTask(activity).execute(new String[]{url, Environment.getExternalStorageDirectory() + "/dorleno/app/", name});
    }
}
