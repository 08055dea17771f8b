package init;

import android.app.Activity;
import android.graphics.Color;

/** Stand-in for the maker's screen initializer: lays the screen out under a transparent status bar. */
public class ActivityInitializer {
    public static void init(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
