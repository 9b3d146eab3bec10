// Stand-in for AppLovin MAX's MaxAdRevenueListener (a paid impression); the MAX SDK can't be had
// here.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
