package com.common.android.library_common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for library_common's HTTP callback: request() calls off the main thread, parses the
 * reply's data into T (the subclass's type argument) and delivers it on the main thread, unless
 * tag (a Lifecycle) is destroyed by then. Failures reach onFailure, by default handed to onError;
 * an invalid token (401) or a failed connection is also posted as ET_TokenLogic.
 */
public abstract class HttpCallback<T> {
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int CODE_NETWORK = -1;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Type type;

    public HttpCallback(Context context) {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected abstract void onSuccess(T data);

    protected void onFailure(BN_Exception e) {
        onError(e);
    }

    protected void onError(BN_Exception e) {
    }

    public void request(String method, String url, String token, String body, Object tag) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Runnable delivery = call(method, url, token, body);
            main.post(() -> {
                if (!(tag instanceof Lifecycle) || ((Lifecycle) tag).getCurrentState() != Lifecycle.State.DESTROYED) {
                    delivery.run();
                }
            });
        });
    }

    private Runnable call(String method, String url, String token, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
            int code = reply.get("code").getAsInt();
            if (code == 0) {
                T data = new Gson().fromJson(reply.get("data"), type);
                return () -> onSuccess(data);
            }
            BN_Exception error = new BN_Exception(code, reply.get("msg").getAsString());
            return () -> fail(error);
        } catch (Exception e) {
            BN_Exception error = new BN_Exception(CODE_NETWORK, "request failed: " + e.getMessage());
            return () -> fail(error);
        }
    }

    private void fail(BN_Exception e) {
        if (e.getErrorCode() == CODE_TOKEN_INVALID) {
            EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_TOKEN_INVALIDE, e.getErrorDesc()));
        } else if (e.getErrorCode() == CODE_NETWORK) {
            EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE, e.getErrorDesc()));
        }
        onFailure(e);
    }
}
