package com.quateno.utils;

import java.util.Map;

import sdk.Analytics;

/** Custom analytics events with parameters. */
public class AnalyticsUtils {
    public static void onEvent(String event, Map<String, String> params) {
        Analytics.onEvent(event, params);
    }
}
