/*
 * Ad-config and version requests, addressed from the same base URL as HomeApi and sent through the
 * given callback.
 */
package com.quateno.api.system;

import android.content.Context;
import android.net.Uri;

import com.common.android.library_common.http.HttpCallback;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.ad.BN_AdConfig;
import com.quateno.upgrade.UpgradeManager;

/** The app's calls to its backend for ads and versions. */
public class SystemApi {
    public static void getAdConfig(Context context, String channel, String uid, String sdkVersion, String appVersion, String deviceId,
                                   HttpCallback<BN_AdConfig> callback, boolean showLoading, Object tag) {
        // Uri.Builder percent-encodes each value, so channel or device ids with spaces or symbols
        // stay intact in the query.
        String url = Uri.parse(HomeApi.baseUrl(context) + "/ad/config").buildUpon()
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("sdkVersion", sdkVersion)
                .appendQueryParameter("appVersion", appVersion)
                .appendQueryParameter("deviceId", deviceId)
                .build().toString();
        callback.request("GET", url, null, null, tag);
    }

    public static void getLatestVersion(Context context, HttpCallback<UpgradeManager.VersionInfo> callback) {
        // No token and a null tag, so the reply is not tied to any caller's lifecycle.
        callback.request("GET", HomeApi.baseUrl(context) + "/app/version", null, null, null);
    }
}
