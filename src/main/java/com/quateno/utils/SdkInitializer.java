/*
 * Each method passes its arguments unchanged to one SDK's init. The agreed flag reaches analytics
 * and the ad reporter as given, and crash reporting takes no consent flag at all.
 */
package com.quateno.utils;

import android.content.Context;

import sdk.AdReporter;
import sdk.Analytics;
import sdk.CrashReport;

/** Starts the third-party SDKs: analytics, the ad reporter and crash reporting. */
public class SdkInitializer {
    public static void initUmengSdk(Context context, String channel, boolean agreed) {
        Analytics.init(context, channel, agreed);
    }

    public static void initQbReporter(String channel, boolean agreed) {
        AdReporter.init(channel, agreed);
    }

    public static void initCrashReport(Context context, String channel) {
        CrashReport.init(context, channel);
    }
}
