/*
 * A centred tab title that the pager navigator switches between two states through onSelected and
 * onDeselected.
 */
package com.quateno.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import navigator.PagerTitleView;

/** A tab title: selected, it takes the selected colour, full size and (if asked) bold; otherwise the normal colour at minScale. */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements PagerTitleView {
    /**
     * The colours are 0 until set, which is fully transparent, so setNormalColor and
     * setSelectedColor must be called before the first selection change.
     */
    private int normalColor;
    private int selectedColor;
    /**
     * Scale for unselected titles; 0.75 draws them at three quarters of full size.
     */
    private float minScale = 0.75f;
    private boolean boldTextWhenSelected;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Setters only store values; they take effect at the next onSelected or onDeselected call.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setBoldTextWhenSelected(boolean bold) {
        this.boldTextWhenSelected = bold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        // Scaling happens around the view's pivot, by default its centre, so the text stays
        // centred while it shrinks or grows.
        setScaleX(1f);
        setScaleY(1f);
        // Bold applies only when selected and asked for; deselecting always resets the plain
        // typeface.
        setTypeface(boldTextWhenSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setScaleX(minScale);
        setScaleY(minScale);
        setTypeface(Typeface.DEFAULT);
    }
}
