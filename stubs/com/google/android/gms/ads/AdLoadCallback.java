// Stand-in for AdMob's AdLoadCallback (how a load of a full-screen ad ends); the Google Mobile Ads
// SDK can't be had here.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
