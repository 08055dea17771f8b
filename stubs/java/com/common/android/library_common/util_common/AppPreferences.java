package com.common.android.library_common.util_common;

import com.common.android.library_common.application.BaseApplication;

/** Stand-in for library_common's AppPreferences: the app-wide settings file "app_preferences". */
public class AppPreferences extends SharedPrefsUtil {
    private AppPreferences() {
        super(BaseApplication.getContext(), "app_preferences");
    }

    public static AppPreferences getInstance() {
        return new AppPreferences();
    }
}
