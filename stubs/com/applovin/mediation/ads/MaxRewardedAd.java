// Stand-in for AppLovin MAX's MaxRewardedAd; the MAX SDK can't be had here. One instance per ad
// unit id; loadAd() loads on the main thread once it has returned (an id that is not a MAX id fails);
// showAd() plays nothing but reports the ad displayed, the user rewarded and the ad hidden, as the
// SDK does.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.StubMaxAd;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private StubMaxAd loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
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
        listener.onUserRewarded(ad, StubMaxAd.REWARD);
        listener.onAdHidden(ad);
    }
}
