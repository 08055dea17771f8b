package navigator;

import android.view.View;

/** Stand-in for the indicator library's indicator: moves under the selected tab title. */
public interface PagerIndicator {
    void onPageSelected(int position, View titleView);
}
