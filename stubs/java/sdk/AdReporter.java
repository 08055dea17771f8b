package sdk;

/** Plain stand-in for the ad reporter SDK (not rebuilt): records that it was started, with its channel and consent. */
public class AdReporter {
    public static boolean started;
    public static String channel;
    public static boolean consent;

    public static void init(String channelName, boolean agreed) {
        started = true;
        channel = channelName;
        consent = agreed;
    }
}
