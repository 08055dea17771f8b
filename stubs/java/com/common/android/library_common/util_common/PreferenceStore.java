package com.common.android.library_common.util_common;

import android.content.Context;

/** Stand-in for library_common's PreferenceStore: the same SharedPreferences file as SharedPrefsUtil. */
public class PreferenceStore extends SharedPrefsUtil {
    public PreferenceStore(Context context, String name) {
        super(context, name);
    }
}
