package com.quateno.h5.utils;

import android.content.Context;

import com.quateno.activity.my.HtmlWebActivity;

/** Opens H5 pages in the app's web screen. */
public class H5_PageForward {
    /** requestCode and needTitle are the callers' own markers; the web screen always shows the title. */
    public static void h5ForwardToH5Page(Context context, String url, String title, int requestCode, boolean needTitle) {
        HtmlWebActivity.start(context, title, url);
    }
}
