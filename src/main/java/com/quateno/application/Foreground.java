/*
 * Counts started activities across the app and notifies listeners only when that count leaves or
 * returns to zero. init must run first, since get returns null before it. Example: going from
 * activity A to B starts B before A stops, so the count goes 1, 2, 1 and no listener fires.
 */
package com.quateno.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners when the app's first activity starts (foreground) and its last one stops (background). */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static Foreground instance;
    /**
     * Copy-on-write, so listeners can be added while a notification loop is running without
     * breaking it.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;

    public static Foreground init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static Foreground get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the 0 to 1 step, the first started activity, reports foreground.
        if (startedActivities++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: only the step down to 0, the last stop, reports background.
        if (--startedActivities == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
