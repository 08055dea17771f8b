package com.common.android.library_common.util_common;

import android.content.Context;

/** Stand-in for library_common's AppInfoUtils: manifest meta-data and the app's version. */
public class AppInfoUtils {
    public static String getMetaData(Context context, String key) {
        return AppUtils.getMetaData(context, key);
    }

    public static String getAppVersion(Context context) {
        return AppUtils.getVersionName(context);
    }
}
