/*
 * Banner pages for the VIP screen.
 */
package com.quateno.activity.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quateno.project.R;
import com.zhpan.bannerview.BaseBannerAdapter;

/** The VIP screen's banner pages. */
public class HomeBannerAdapter extends BaseBannerAdapter<Object> {
    @Override
    protected View createPage(ViewGroup parent, Object item, int position) {
        // Builds a new ImageView per page showing the same drawable whatever the item or position.
        // FIT_XY stretches it to the page size without keeping its aspect ratio.
        ImageView page = new ImageView(parent.getContext());
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        page.setImageResource(R.drawable.bg_vip_banner);
        return page;
    }
}
