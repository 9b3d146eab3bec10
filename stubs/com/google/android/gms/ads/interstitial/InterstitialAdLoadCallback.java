// Stand-in for AdMob's InterstitialAdLoadCallback (how an interstitial load ends); the Google
// Mobile Ads SDK can't be had here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
