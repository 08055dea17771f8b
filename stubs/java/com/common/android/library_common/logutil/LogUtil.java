package com.common.android.library_common.logutil;

import android.util.Log;

/** Stand-in for library_common's LogUtil. */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
