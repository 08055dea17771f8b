package adcallback;

import com.qb.adsdk.k_2;

import java.util.List;

/** Plain stand-in for the ad SDK's native ad callback. */
public abstract class NativeAdCallback {
    public abstract void onAdLoaded(List<k_2.v_2> list);

    public void onAdClose(String msg) {
    }
}
