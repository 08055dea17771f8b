package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Stand-in for the banner library's BannerViewPager: a ViewPager2 of a BaseBannerAdapter's pages
 * with a "page/count" indicator; auto play turns the page every three seconds while attached,
 * looping to the first page if set; a scroll duration of 0 turns pages without animation.
 */
public class BannerViewPager<T> extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager2 pager;
    private final TextView indicator;
    private BaseBannerAdapter<T> adapter;
    /**
     * Auto play and looping are both off by default in this stub, whereas the library's banner
     * auto plays and loops by default.
     */
    private boolean autoPlay;
    private boolean canLoop;
    private int scrollDuration = 500;
    private final Runnable turnPage = this::turnPage;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The library draws dot indicators by default; this stub shows page/count text
                // instead.
                indicator.setText((position + 1) + "/" + adapter.getItemCount());
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    /**
     * The library uses this as the page scroll animation time; here it only picks smooth (above 0)
     * or instant paging.
     */
    public BannerViewPager<T> setScrollDuration(int duration) {
        this.scrollDuration = duration;
        return this;
    }

    public void create(List<T> data) {
        adapter.setData(data);
        pager.setCurrentItem(0, false);
        restart();
    }

    private void restart() {
        removeCallbacks(turnPage);
        if (autoPlay && isAttachedToWindow() && adapter != null && adapter.getItemCount() > 1) {
            postDelayed(turnPage, INTERVAL);
        }
    }

    private void turnPage() {
        int next = pager.getCurrentItem() + 1;
        if (next < adapter.getItemCount()) {
            pager.setCurrentItem(next, scrollDuration > 0);
        } else if (canLoop) {
            pager.setCurrentItem(0, false);
        } else {
            return;
        }
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
