package sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the analytics SDK (not rebuilt): records that it was started, with its
 * channel and whether consent was given, and records each event it is sent.
 */
public class Analytics {
    public static boolean started;
    public static String channel;
    public static boolean consent;
    /** Events received, as "name" or "name params". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context, String channelName, boolean agreed) {
        started = true;
        channel = channelName;
        consent = agreed;
    }

    public static void onEvent(String name, Map<String, String> params) {
        events.add(params == null ? name : name + " " + params);
    }
}
