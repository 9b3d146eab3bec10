// Stand-in for AppLovin MAX's MaxAdViewAdListener (banner and MREC events); the MAX SDK can't be
// had here.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
