package com.common.android.library_common.util_common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_custom_dialog.CustomDialog;

/**
 * Stand-in for library_common's DialogManager: builds a CustomDialog from a title, a message, a
 * custom view and up to two buttons, coloured by the DialogConfig set for the app.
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
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            if (icon != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
            if (config.titleColor != 0) {
                titleView.setTextColor(context.getResources().getColor(config.titleColor));
            }
            root.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            if (config.contentColor != 0) {
                messageView.setTextColor(context.getResources().getColor(config.contentColor));
            }
            root.addView(messageView);
        }
        if (contentView != null) {
            root.addView(contentView);
        }
        addButton(root, dialog, sureText, onSure);
        addButton(root, dialog, cancelText, onCancel);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private void addButton(LinearLayout root, CustomDialog dialog, String text, View.OnClickListener listener) {
        if (text == null) {
            return;
        }
        Button button = new Button(context);
        button.setText(text);
        if (config.buttonColor != 0) {
            button.setTextColor(context.getResources().getColor(config.buttonColor));
        }
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        root.addView(button);
    }
}
