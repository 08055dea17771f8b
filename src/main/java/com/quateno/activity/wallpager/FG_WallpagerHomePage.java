package com.quateno.activity.wallpager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** One wallpaper tab of the main screen: the hot list or the other one. */
public class FG_WallpagerHomePage extends Fragment {
    public static final String ARG_IS_HOT = "isHot";

    public static Bundle createArgs(boolean isHot) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_HOT, isHot);
        return bundle;
    }
}
