// Stand-in for TopOn's ATAdInfo (the SDK's description of one shown or paid ad); the TopOn SDK
// can't be had here. The app passes it on and reads where the ad came from and what it earned.
package com.anythink.core.api;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final String topOnAdFormat;
    private final int networkFirmId;
    private final String adsourceId;
    private final String adNetworkType;
    private final double publisherRevenue;
    private final String currency;

    public ATAdInfo(String topOnPlacementId, String topOnAdFormat, int networkFirmId, String adsourceId,
                    String adNetworkType, double publisherRevenue, String currency) {
        this.topOnPlacementId = topOnPlacementId;
        this.topOnAdFormat = topOnAdFormat;
        this.networkFirmId = networkFirmId;
        this.adsourceId = adsourceId;
        this.adNetworkType = adNetworkType;
        this.publisherRevenue = publisherRevenue;
        this.currency = currency;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getTopOnAdFormat() {
        return topOnAdFormat;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + topOnPlacementId + ", format=" + topOnAdFormat + ", firm=" + networkFirmId
                + ", revenue=" + publisherRevenue + " " + currency + "}";
    }
}
