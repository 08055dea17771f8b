/*
 * Draws a rounded bar at the bottom of this view under whichever title the pager last reported.
 * mode picks the bar width: MODE_EXACTLY uses lineWidth, and any other value, including the
 * default 0, uses the title's width. The setters only store values and do not redraw, so they take
 * effect at the next draw.
 */
package com.quateno.customview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quateno.project.R;

import navigator.PagerIndicator;

/**
 * A rounded line under the selected tab title, centred under it at the bottom: lineWidth wide in
 * MODE_EXACTLY, else as wide as the title.
 */
public class HXLinePagerIndicator extends View implements PagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private View selectedTitle;

    public HXLinePagerIndicator(Context context) {
        super(context);
        // The bar colour is fixed here and has no setter.
        paint.setColor(ContextCompat.getColor(context, R.color.color_fe4662));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    @Override
    public void onPageSelected(int position, View titleView) {
        // The title view is kept for its position and width at draw time; invalidate asks for a
        // redraw.
        selectedTitle = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first page selection.
        if (selectedTitle != null) {
            float width = mode == MODE_EXACTLY ? lineWidth : selectedTitle.getWidth();
            // Example: a title with left 100 and width 80 centres the line at 140. With lineWidth
            // 20 in MODE_EXACTLY, the line spans 130 to 150; otherwise it spans 100 to 180.
            float center = selectedTitle.getLeft() + selectedTitle.getWidth() / 2f;
            // The bar is lineHeight tall and sits flush with this view's bottom edge.
            lineRect.set(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight());
            canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
        }
    }
}
