package com.common.android.library_common.application;

import android.app.Application;
import android.content.Context;

import com.common.android.library_common.util_common.ActivityMgr;

/**
 * Stand-in for library_common's base application: keeps the one application context that
 * CommonApplication and AppContext hand out, and lets ActivityMgr track the running activities.
 */
public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerActivityLifecycleCallbacks(ActivityMgr.getInstance());
    }
}
