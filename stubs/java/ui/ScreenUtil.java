package ui;

import android.content.Context;

/** Stand-in for the maker's ScreenUtil: screen width and dp conversion. */
public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
