package com.common.android.library_common.util_common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_custom_dialog.CustomDialog;

/**
 * Stand-in for library_common's DialogManager: a CustomDialog holding, top to bottom, a title,
 * a message, a custom view and up to two buttons (each dismisses, then calls its listener),
 * coloured by the app's DialogConfig. Null parts are left out.
 */
public class DialogManager {
    private static DialogConfig config = new DialogConfig();
    private final Context context;

    private DialogManager(Context context) {
        this.context = context;
    }

    public static DialogManager getInstance(Context context) {
        return new DialogManager(context);
    }

    public void setConfig(DialogConfig dialogConfig) {
        config = dialogConfig;
    }

    public CustomDialog createDialog(String title, String message, String sureText, String cancelText, Integer icon,
                                     View contentView, View.OnClickListener onSure, View.OnClickListener onCancel) {
        return createDialogWithOption(title, message, sureText, cancelText, icon, contentView, onSure, onCancel, true);
    }

    public CustomDialog createDialogWithOption(String title, String message, String sureText, String cancelText, Integer icon,
                                               View contentView, View.OnClickListener onSure, View.OnClickListener onCancel,
                                               boolean cancelable) {
        CustomDialog dialog = new CustomDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (config.backgroundColor != 0) {
            root.setBackgroundResource(config.backgroundColor);
        }
        TextView titleView = addText(root, new TextView(context), title, config.titleColor);
        if (icon != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        addText(root, new TextView(context), message, config.contentColor);
        if (contentView != null) {
            root.addView(contentView);
        }
        addText(root, new Button(context), sureText, config.buttonColor).setOnClickListener(dismissThen(dialog, onSure));
        addText(root, new Button(context), cancelText, config.buttonColor).setOnClickListener(dismissThen(dialog, onCancel));
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private View.OnClickListener dismissThen(CustomDialog dialog, View.OnClickListener listener) {
        return v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        };
    }

    private <T extends TextView> T addText(LinearLayout root, T view, String text, int colorRes) {
        view.setText(text);
        if (colorRes != 0) {
            view.setTextColor(context.getResources().getColor(colorRes));
        }
        if (text != null) {
            root.addView(view);
        }
        return view;
    }
}
