// Stand-in for the Singular SDK's SingularAdData (one ad impression's revenue, given to
// Singular.adRevenue); the SDK can't be had here.
package com.singular.sdk;

/**
 * Holds an ad's platform, currency and revenue; chainable with-calls add unit, network and type,
 * and toString prints all six.
 */
public class SingularAdData {
    private final String adPlatform;
    private final String currency;
    private final double revenue;
    private String adUnitId;
    private String networkName;
    private String adType;

    public SingularAdData(String adPlatform, String currency, double revenue) {
        this.adPlatform = adPlatform;
        this.currency = currency;
        this.revenue = revenue;
    }

    public SingularAdData withAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public SingularAdData withNetworkName(String networkName) {
        this.networkName = networkName;
        return this;
    }

    public SingularAdData withAdType(String adType) {
        this.adType = adType;
        return this;
    }

    @Override
    public String toString() {
        return "SingularAdData{" + adPlatform + ", " + revenue + " " + currency + ", unit=" + adUnitId
                + ", network=" + networkName + ", type=" + adType + "}";
    }
}
