package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import navigator.NavigatorAdapter;
import navigator.PagerIndicator;
import navigator.PagerTitleView;

/** Stand-in for the indicator library's CommonNavigator: a row of tab titles with the indicator over them. */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private PagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(NavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titleContainer.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (indicator != null) {
            removeView((View) indicator);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageSelected(int position) {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = (PagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                // Every other title is told each time, unlike the library, which skips titles
                // already deselected.
                title.onDeselected(i, count);
            }
        }
        if (indicator != null && position < count) {
            // The library instead gives the indicator every title's position beforehand.
            indicator.onPageSelected(position, titleContainer.getChildAt(position));
        }
    }
}
