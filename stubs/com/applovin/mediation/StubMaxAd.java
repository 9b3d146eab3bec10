// Part of the AppLovin MAX stand-in (the MAX SDK can't be had here): the ad and error values that
// its loaders hand out. A unit loads when its ad unit id has the form of a MAX id (16
// hexadecimal digits); any other id fails to load, as the SDK fails an unknown unit. Revenue is
// always 0.
package com.applovin.mediation;

public final class StubMaxAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public StubMaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public static boolean canLoad(String adUnitId) {
        return adUnitId != null && adUnitId.matches("[0-9a-fA-F]{16}");
    }

    public static MaxError error(final String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return -1;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }

    public static final MaxReward REWARD = new MaxReward() {
        @Override
        public String getLabel() {
            return "";
        }

        @Override
        public int getAmount() {
            return 0;
        }
    };

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format + "}";
    }
}
