// Stand-in for AppLovin MAX's MaxAdView (a banner or MREC view); the MAX SDK can't be had here.
// loadAd() fills it and tells its listener on the main thread once it has returned (an id that is
// not a MAX id fails); the view draws nothing and earns nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StubMaxAd;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(this::answerLoad);
    }

    private void answerLoad() {
        MaxAdViewAdListener l = listener;
        if (l == null) {
            return;
        }
        if (StubMaxAd.canLoad(adUnitId)) {
            l.onAdLoaded(new StubMaxAd(adUnitId, format));
        } else {
            l.onAdLoadFailed(adUnitId, StubMaxAd.error("invalid ad unit id"));
        }
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
