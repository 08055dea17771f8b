package com.common.android.library_common.util_common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for library_common's ActivityMgr: tracks the created activities and can finish them all. */
public class ActivityMgr implements Application.ActivityLifecycleCallbacks {
    private static final ActivityMgr instance = new ActivityMgr();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityMgr getInstance() {
        return instance;
    }

    /** Finishes every running activity (the process is left to the system). */
    public void exitApp(boolean killProcess) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
