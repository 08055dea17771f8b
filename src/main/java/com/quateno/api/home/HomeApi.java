/*
 * Builds each backend request from baseUrl and hands method, URL, token, body and tag to the given
 * HttpCallback. The callback both sends the request and receives the parsed reply. Calls that take
 * a tag pass the caller's tag on, so a reply can be tied to that caller. The statistics report
 * makes its own callback and drops the reply.
 */
package com.quateno.api.home;

import android.content.Context;

import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.AppUtils;
import com.common.android.library_common.util_common.SharedPrefsUtil;
import com.google.gson.JsonObject;
import com.quateno.bean.my.BN_Person;
import com.quateno.utils.JsonUtils;

import java.util.Map;

import entity.OrderEntity;
import entity.PayRequest;
import entity.ProductListEntity;
import entity.UserEntity;

/**
 * The app's calls to its backend. The address is the system property backend.url, else the
 * manifest's BACKEND_URL. User calls send the token stored in USER_INFO / S_USER_TOKEN.
 */
public class HomeApi {
    public static String baseUrl(Context context) {
        // The system property wins, so a JVM run such as a test can point the calls elsewhere
        // without changing the manifest.
        return System.getProperty("backend.url", AppUtils.getMetaData(context, "BACKEND_URL"));
    }

    private static String token(Context context) {
        // Null when no token is stored, and it is then sent as null.
        return new SharedPrefsUtil(context, "USER_INFO").getString("S_USER_TOKEN", null);
    }

    public static void refreshToken(Context context, HttpCallback<BN_Person> callback, boolean showLoading, Object tag) {
        // Sends an empty JSON object and no stored token.
        callback.request("POST", baseUrl(context) + "/user/refreshToken", null, "{}", tag);
    }

    public static void getAppConfigs(Context context, HttpCallback<Map<String, String>> callback, boolean showLoading, Object tag) {
        callback.request("GET", baseUrl(context) + "/app/configs", null, null, tag);
    }

    public static void getProductList(Context context, HttpCallback<ProductListEntity> callback, boolean showLoading, Object tag) {
        callback.request("GET", baseUrl(context) + "/product/list", null, null, tag);
    }

    public static void submitPayOrder(Context context, PayRequest payRequest, HttpCallback<OrderEntity> callback, boolean showLoading, Object tag) {
        // The order is serialized with JsonUtils and sent with the user's token.
        callback.request("POST", baseUrl(context) + "/order/submit", token(context), JsonUtils.toJson(payRequest), tag);
    }

    public static void getUserInfo(Context context, HttpCallback<UserEntity> callback, boolean showLoading, Object tag) {
        callback.request("GET", baseUrl(context) + "/user/info", token(context), null, tag);
    }

    public static void serverStatistics(Context context, String key, String value) {
        // The body is {"key": key, "value": value}.
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("value", value);
        // Fire-and-forget: onSuccess is empty and the tag is null, so nothing waits for the reply
        // or ties it to a lifecycle.
        new HttpCallback<Object>(context) {
            @Override
            protected void onSuccess(Object data) {
            }
        }.request("POST", baseUrl(context) + "/statistics", token(context), body.toString(), null);
    }
}
