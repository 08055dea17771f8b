package com.qb.adsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import adcallback.NativeAdCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the ad SDK (not rebuilt): it records each ad asked for, reports an
 * interstitial as loaded and shown (it is closed only by the user, never by the stand-in), and
 * hands out native ads that place a labelled placeholder in their container.
 */
public class k_2 {
    private static final k_2 instance = new k_2();

    /** Ad slot ids asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public static k_2 D() {
        return instance;
    }

    public String G() {
        return "3.6.2";
    }

    public void a0(Activity activity, String adId, boolean show, r_2 callback) {
        requests.add(adId);
        callback.onAdLoad(adId);
        if (show) {
            callback.a(adId);
        }
    }

    public void c0(Activity activity, String adId, float widthDp, int count, NativeAdCallback callback) {
        requests.add(adId);
        List<v_2> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new v_2(adId));
        }
        callback.onAdLoaded(ads);
    }

    /** Interstitial events: a shown, b clicked, c closed, d skipped, e video done, g rewarded. */
    public interface r_2 {
        void onAdLoad(String msg);

        void onError(String msg, int code, String adId);

        void a(String data);

        void b(String data);

        void c(String data);

        void d(String data);

        void e(String data);

        void g(String data);
    }

    public static class v_2 {
        public final String adId;

        v_2(String adId) {
            this.adId = adId;
        }

        public void a(ViewGroup container) {
            TextView view = new TextView(container.getContext());
            view.setText("AD");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        }
    }
}
