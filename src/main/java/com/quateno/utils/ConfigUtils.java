package com.quateno.utils;

import com.common.android.library_common.application.CommonApplication;
import com.common.android.library_common.util_common.SharedPrefsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** Reads the server's app configs stored in APP_CONFIG_INFO: each group is a JSON object. */
public class ConfigUtils {
    /** The value of key in group, or "" when either is absent. */
    public static String getValue(String group, String key) {
        String json = new SharedPrefsUtil(CommonApplication.getContext(), "APP_CONFIG_INFO").getString("SP_APP_CONFIG_KEY", "");
        try {
            Map<String, String> configs = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            JsonElement value = JsonParser.parseString(configs.get(group)).getAsJsonObject().get(key);
            return value == null ? "" : value.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
