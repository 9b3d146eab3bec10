// Stand-in for TopOn's ATSplashAd (the splash ad of one placement); the TopOn SDK can't be had
// here. loadAd() is ready on the main thread once it has returned; show() draws nothing in the
// container but reports the ad shown and dismissed, and then needs a new load. It earns nothing.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(this::answerLoad);
    }

    private void answerLoad() {
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(false);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container, String scenarioId) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "Splash", 0, "", "Network", 0.0, "USD");
        if (listener != null) {
            listener.onAdShow(info);
            listener.onAdDismiss(info);
        }
    }
}
