package com.quateno.utils;

import android.content.Context;

import com.common.android.library_common.application.CommonApplication;
import com.quateno.api.home.HomeApi;

import sdk.Analytics;

/** Statistics: onEvent goes to the analytics SDK, onEventSelf to the app's own server. */
public class StatisticsUtils {
    public static void onEvent(Context context, String event) {
        Analytics.onEvent(event, null);
    }

    public static void onEventSelf(String event) {
        HomeApi.serverStatistics(CommonApplication.getContext(), "event", event);
    }
}
