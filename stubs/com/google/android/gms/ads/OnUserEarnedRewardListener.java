// Stand-in for AdMob's OnUserEarnedRewardListener (hears that the user earned a rewarded ad's
// reward); the Google Mobile Ads SDK can't be had here.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
