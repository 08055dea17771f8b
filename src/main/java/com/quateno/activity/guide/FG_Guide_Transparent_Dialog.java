package com.quateno.activity.guide;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** The new-user guide, shown over the main screen as a dialog. */
public class FG_Guide_Transparent_Dialog extends DialogFragment {
    public static final String ARG_TYPE = "guide_type";

    public static Bundle createArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        return bundle;
    }
}
