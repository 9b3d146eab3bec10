// Stand-in for AppLovin MAX's MaxInterstitialAd; the MAX SDK can't be had here. loadAd() loads on
// the main thread once it has returned (an id that is not a MAX id fails); showAd() plays nothing
// but reports the ad displayed and hidden, as the SDK does.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StubMaxAd;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRequestListener requestListener;
    private StubMaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setRequestListener(MaxAdRequestListener listener) {
        this.requestListener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        if (requestListener != null) {
            requestListener.onAdRequestStarted(adUnitId);
        }
        new Handler(Looper.getMainLooper()).post(this::answerLoad);
    }

    private void answerLoad() {
        if (StubMaxAd.canLoad(adUnitId)) {
            loaded = new StubMaxAd(adUnitId, null);
            if (listener != null) listener.onAdLoaded(loaded);
        } else if (listener != null) {
            listener.onAdLoadFailed(adUnitId, StubMaxAd.error("invalid ad unit id"));
        }
    }

    public void showAd() {
        StubMaxAd ad = loaded;
        loaded = null;
        if (listener == null) return;
        if (ad == null) {
            listener.onAdDisplayFailed(new StubMaxAd(adUnitId, null), StubMaxAd.error("ad not ready"));
            return;
        }
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
