package com.quateno.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** The current process's name. */
public class ProcessUtils {
    /** The name of this process (the package name in the main process), or null when unknown. */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
