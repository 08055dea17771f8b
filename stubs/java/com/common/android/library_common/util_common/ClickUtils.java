package com.common.android.library_common.util_common;

import android.os.SystemClock;

/** Stand-in for library_common's ClickUtils: ignores a second tap within half a second. */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean notFast = now - lastClickTime >= MIN_INTERVAL || now < lastClickTime;
        lastClickTime = now;
        return notFast;
    }
}
