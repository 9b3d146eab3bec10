// Stand-in for AdMob's RewardItem (the reward a rewarded ad grants); the Google Mobile Ads SDK
// can't be had here. The app reads nothing from it: earning it is what counts.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
