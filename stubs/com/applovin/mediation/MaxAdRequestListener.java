// Stand-in for AppLovin MAX's MaxAdRequestListener (an ad request has started); the MAX SDK can't
// be had here.
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
