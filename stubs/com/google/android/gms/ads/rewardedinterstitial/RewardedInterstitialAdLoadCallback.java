// Stand-in for AdMob's RewardedInterstitialAdLoadCallback; the Google Mobile Ads SDK can't be had
// here.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
