// Stand-in for AdMob's ResponseInfo (which mediation adapter served an ad); the Google Mobile Ads
// SDK can't be had here, and its stand-in ads are served by no adapter.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    @Override
    public String toString() {
        return "ResponseInfo{adapter=" + mediationAdapterClassName + "}";
    }
}
