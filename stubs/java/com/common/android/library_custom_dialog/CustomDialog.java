package com.common.android.library_custom_dialog;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the maker's custom dialog library: a plain dialog that DialogManager fills. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
