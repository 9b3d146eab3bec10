// Stand-in for TopOn's ATNative (requests native ads of one placement); the TopOn SDK can't be had
// here. A request fills, on the main thread once it has returned, with one plain native ad (a title
// and a call to action, no pictures), which getNativeAd hands out once; then the placement is empty
// until the next request.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Counts a scenario the user reached; the stand-in keeps no statistics. */
    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(this::answerRequest);
    }

    private void answerRequest() {
        ad = new NativeAd(placementId,
                new ATNativeMaterial("Sponsored", "", "Open", null, null, 0, 0, null), false);
        if (listener != null) {
            listener.onNativeAdLoaded();
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ad != null);
    }

    public NativeAd getNativeAd(String scenarioId) {
        NativeAd result = ad;
        ad = null;
        return result;
    }
}
