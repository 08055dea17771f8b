package com.quateno.activity.wallpager;

import androidx.fragment.app.Fragment;

/** The downloaded wallpapers. */
public class FG_DownloadWallpager_List extends Fragment {
}
