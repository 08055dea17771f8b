package com.common.android.library_common.fragment.utils;

/** Stand-in for library_common's Constants: ad slot ids and preference names. */
public class Constants {
    public static final String AD_ID_INTERSTITIAL = "interstitial_main";
    public static final String AD_ID_EXIT_NATIVE = "native_exit";
    public static final String SP_NAME_AD_CONFIG = "AD_CONFIG_INFO";
    public static final String SP_KEY_AD_CONFIG = "SP_AD_CONFIG_KEY";
    public static final String SP_KEY_HAS_QUIT = "SP_KEY_HAS_QUIT";
}
