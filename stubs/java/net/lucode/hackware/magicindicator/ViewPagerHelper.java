package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for the indicator library's ViewPagerHelper: keeps an indicator on the pager's page. */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
