package sdk;

import android.content.Context;

/** Plain stand-in for the crash report SDK (not rebuilt): records that it was started, with its channel. */
public class CrashReport {
    public static boolean started;
    public static String channel;

    public static void init(Context context, String channelName) {
        started = true;
        channel = channelName;
    }
}
