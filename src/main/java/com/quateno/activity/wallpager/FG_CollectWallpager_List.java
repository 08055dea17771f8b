package com.quateno.activity.wallpager;

import androidx.fragment.app.Fragment;

/** The collected wallpapers. */
public class FG_CollectWallpager_List extends Fragment {
}
