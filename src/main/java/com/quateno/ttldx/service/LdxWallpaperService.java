package com.quateno.ttldx.service;

import android.content.Context;

import com.common.android.library_common.util_common.SharedPrefsUtil;

/** The live wallpaper's service side: whether the app is in the background, kept where the wallpaper reads it. */
public class LdxWallpaperService {
    public static final String PREFS = "ldx_wallpaper";
    public static final String KEY_APP_IN_BACKGROUND = "app_in_background";

    public static void setAppInBackground(Context context, boolean inBackground) {
        new SharedPrefsUtil(context, PREFS).put(KEY_APP_IN_BACKGROUND, inBackground);
    }
}
