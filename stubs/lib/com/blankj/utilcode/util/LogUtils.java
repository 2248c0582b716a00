// Stand-in for AndroidUtilCode's LogUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /** Logs the contents, separated by spaces, at error level. */
    public static void e(Object... contents) {
        Log.e(TAG, contents.length == 1 ? String.valueOf(contents[0]) : TextUtils.join(" ", Arrays.asList(contents)));
    }
}
