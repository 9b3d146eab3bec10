// Stand-in for AppLovin MAX's MaxReward (what a rewarded ad grants); the MAX SDK can't be had here.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
