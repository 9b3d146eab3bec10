// Stand-in for AppLovin MAX's MaxNativeAdLoader; the MAX SDK can't be had here. loadAd() fills the
// given view and tells the listener on the main thread once it has returned (an id that is not a MAX
// id fails).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StubMaxAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd(MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> answerLoad(view));
    }

    private void answerLoad(MaxNativeAdView view) {
        MaxNativeAdListener l = listener;
        if (l == null) return;
        if (StubMaxAd.canLoad(adUnitId)) {
            l.onNativeAdLoaded(view, new StubMaxAd(adUnitId, null));
        } else {
            l.onNativeAdLoadFailed(adUnitId, StubMaxAd.error("invalid ad unit id"));
        }
    }

    public void destroy(MaxAd ad) {
        listener = null;
    }
}
