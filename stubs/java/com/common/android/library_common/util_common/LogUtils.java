package com.common.android.library_common.util_common;

import android.util.Log;

/** Stand-in for library_common's util_common.LogUtils. */
public class LogUtils {
    public static void log(String msg) {
        Log.d("LogUtils", msg);
    }
}
