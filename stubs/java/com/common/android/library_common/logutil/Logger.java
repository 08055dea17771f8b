package com.common.android.library_common.logutil;

import android.util.Log;

/** Stand-in for library_common's Logger. */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
