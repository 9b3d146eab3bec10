// Stand-in for AdMob's AdView (a banner ad view); the Google Mobile Ads SDK can't be had here.
// loadAd() fills it on the main thread once it has returned and tells its listener; the banner
// draws nothing and earns nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private final ResponseInfo responseInfo = new ResponseInfo(null);

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(this::answerLoad);
    }

    private void answerLoad() {
        if (adListener == null) {
            return;
        }
        if (adUnitId == null || adSize == null) {
            adListener.onAdFailedToLoad(new LoadAdError(1, "ad unit id and size must be set", null));
            return;
        }
        adListener.onAdLoaded();
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
