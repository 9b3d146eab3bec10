// Stand-in for AdMob's RewardedAdLoadCallback; the Google Mobile Ads SDK can't be had here.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
