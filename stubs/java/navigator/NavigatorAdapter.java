package navigator;

import android.content.Context;

/** Stand-in for the indicator library's navigator adapter: the tab titles and the indicator drawn under them. */
public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
