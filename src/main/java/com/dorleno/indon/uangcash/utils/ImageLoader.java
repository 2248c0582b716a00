/*
 * Loads remote images into ImageViews through Glide. Avatars show user_img while loading and on
 * error, and plain images have no fallback.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorleno.indon.uangcash.R;

/** Loads remote images into views with Glide. */
public class ImageLoader {

    public static void loadAvatar(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.mipmap.user_img).error(R.mipmap.user_img).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
