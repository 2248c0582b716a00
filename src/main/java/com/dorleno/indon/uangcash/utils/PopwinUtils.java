/*
 * Shows a bottom popup with Facebook and cancel buttons. The Facebook button dismisses the popup
 * and opens a ShareDialog for this app's Play Store page. The share result is reported as a toast
 * through a callback registered on the caller's CallbackManager.
 */
package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorleno.indon.uangcash.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/** Bottom popup sharing the app's Play Store link on Facebook. */
public class PopwinUtils {

    /**
     * callbackManager must be the one the activity passes its onActivityResult to; otherwise the
     * share dialog's result never reaches the callback below.
     */
    public static void showSharePopup(final Activity activity, View anchor, final CallbackManager callbackManager) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);

        content.findViewById(R.id.popup_share_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // The popup is dismissed before the share dialog opens, so the two never show at
                // the same time.
                shareOnFacebook(activity, callbackManager);
            }
        });
        content.findViewById(R.id.popup_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static void shareOnFacebook(Activity activity, CallbackManager callbackManager) {
        ShareDialog dialog = new ShareDialog(activity);
        // Each outcome (shared, cancelled or failed) only shows a toast, and nothing else depends
        // on the result.
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                UiUtils.showToast("Berhasil dibagikan");
            }

            @Override
            public void onCancel() {
                UiUtils.showToast("Batal dibagikan");
            }

            @Override
            public void onError(FacebookException error) {
                UiUtils.showToast("Gagal dibagikan");
            }
        });
        // The link is built from the activity's package name, so it always points at the store
        // page of the running app.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                .build();
        dialog.show(content);
    }
}
