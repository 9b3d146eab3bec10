// Stand-in for AdMob's AdListener (what a banner or native ad load reports); the Google Mobile Ads
// SDK can't be had here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
