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
 * A rounded line under the selected tab title: as wide as the title (MODE_MATCH_EDGE, MODE_WRAP_CONTENT)
 * or lineWidth wide (MODE_EXACTLY), centred under it at the bottom.
 */
public class HXLinePagerIndicator extends View implements PagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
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
        selectedTitle = titleView;
        invalidate();
    }

    /** Where the line is drawn, under the selected title. */
    public RectF getLineRect() {
        if (selectedTitle != null) {
            float width = mode == MODE_EXACTLY ? lineWidth : selectedTitle.getWidth();
            float center = selectedTitle.getLeft() + selectedTitle.getWidth() / 2f;
            lineRect.set(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight());
        }
        return lineRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedTitle != null) {
            canvas.drawRoundRect(getLineRect(), roundRadius, roundRadius, paint);
        }
    }
}
