/*
 * Shows a full-width bottom popup with camera, gallery and cancel buttons. A single listener
 * dismisses the popup first, then calls openCamera or openGallery on the calling activity, but
 * only for KtpActivity or PersonalActivty.
 */
package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.ui.activity.KtpActivity;
import com.dorleno.indon.uangcash.ui.activity.PersonalActivty;

/** Bottom popup choosing camera or gallery; the choice calls the calling screen's own method. */
public class PopupUtils {

    public static void showPhotoPicker(final Activity activity, View anchor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_photo_picker, null);
        // The popup is focusable, and with a transparent background and outside touch enabled, a
        // tap outside it or the back key dismisses it.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first applies to every button, so cancel needs no branch of its own.
                popup.dismiss();
                int id = v.getId();
                if (id == R.id.popup_photo_camera) {
                    // For any activity other than these two, a tap only closes the popup.
                    if (activity instanceof KtpActivity) {
                        ((KtpActivity) activity).openCamera();
                    } else if (activity instanceof PersonalActivty) {
                        ((PersonalActivty) activity).openCamera();
                    }
                } else if (id == R.id.popup_photo_gallery) {
                    if (activity instanceof KtpActivity) {
                        ((KtpActivity) activity).openGallery();
                    } else if (activity instanceof PersonalActivty) {
                        ((PersonalActivty) activity).openGallery();
                    }
                }
            }
        };
        content.findViewById(R.id.popup_photo_camera).setOnClickListener(listener);
        content.findViewById(R.id.popup_photo_gallery).setOnClickListener(listener);
        content.findViewById(R.id.popup_photo_cancel).setOnClickListener(listener);
        // The anchor only supplies the window to show in. The popup is pinned to the bottom edge
        // with no offset.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
