package com.common.android.library_common.util_common;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.common.android.library_common.application.BaseApplication;

/** Stand-in for library_common's ToastUtils: short toasts, plain or with an icon. */
public class ToastUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showIconToast(int iconRes, String text) {
        Context context = BaseApplication.getContext();
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
