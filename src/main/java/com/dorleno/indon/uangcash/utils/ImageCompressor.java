package com.dorleno.indon.uangcash.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/** Shrinks photos before upload. */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG (quality 80, long side at most about 1280 px) beside the source as
     * "name_c.jpg" and returns its path; returns the source path when it cannot be decoded or written.
     */
    public static String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        String outPath = (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + "_c.jpg";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return outPath;
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
