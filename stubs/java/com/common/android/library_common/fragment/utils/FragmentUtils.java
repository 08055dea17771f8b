package com.common.android.library_common.fragment.utils;

/** Stand-in for library_common's FragmentUtils: the app calls init() at start; this replacement has nothing to set up. */
public class FragmentUtils {
    public static void init() {
    }
}
