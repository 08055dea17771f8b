package com.common.android.library_common.util_common;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for library_common's SharedPrefsUtil: one SharedPreferences file, by name. */
public class SharedPrefsUtil {
    protected final SharedPreferences prefs;

    public SharedPrefsUtil(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
