// Stand-in for AdMob's FullScreenContentCallback (what a full-screen ad reports while shown); the
// Google Mobile Ads SDK can't be had here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
