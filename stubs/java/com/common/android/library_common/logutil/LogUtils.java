package com.common.android.library_common.logutil;

import android.util.Log;

/** Stand-in for library_common's logutil.LogUtils. */
public class LogUtils {
    public static void e(String msg) {
        Log.e("LogUtils", msg);
    }
}
