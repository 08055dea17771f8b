package com.common.android.library_common.application;

import android.content.Context;

/** Stand-in for library_common's AppContext: the application context. */
public class AppContext {
    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
