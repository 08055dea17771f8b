package com.common.android.library_common.application;

import android.content.Context;

/** Stand-in for library_common's CommonApplication: the application context. */
public class CommonApplication {
    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
