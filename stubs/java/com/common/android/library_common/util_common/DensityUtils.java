package com.common.android.library_common.util_common;

import android.content.Context;

/** Stand-in for library_common's DensityUtils: dp and px conversions. */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
