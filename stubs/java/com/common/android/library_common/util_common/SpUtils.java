package com.common.android.library_common.util_common;

import com.common.android.library_common.application.BaseApplication;

/** Stand-in for library_common's SpUtils: the settings file "sp_utils". */
public class SpUtils extends SharedPrefsUtil {
    private SpUtils() {
        super(BaseApplication.getContext(), "sp_utils");
    }

    public static SpUtils getInstance() {
        return new SpUtils();
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
