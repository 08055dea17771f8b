package com.common.android.library_common.util_common;

import android.app.Activity;
import android.app.ProgressDialog;

/** Stand-in for library_common's LoadingUtils: one loading dialog at a time. */
public class LoadingUtils {
    private static ProgressDialog dialog;

    public static void showLoadingDialog(Activity activity) {
        hideLoading();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
