// Stand-in for AppLovin MAX's MaxAd (one loaded ad as the SDK describes it); the MAX SDK can't be
// had here.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getNetworkName();

    String getAdUnitId();

    double getRevenue();
}
