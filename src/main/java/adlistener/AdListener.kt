package adlistener

import ads.cache.ViewAd

/**
 * Hears what happens to the ads of one placement (oid): loads, errors, shows, clicks, closes and
 * earned rewards. Every event has an empty default, so a listener overrides only what it needs.
 */
interface AdListener {
    fun onAdLoaded(oid: String) {}

    fun onAdLoadError(oid: String, errorMsg: String) {}

    fun onAdError(oid: String, errorMsg: String) {}

    fun onAdShown(oid: String) {}

    fun onAdShown(ad: ViewAd?) {}

    fun onAdClicked(oid: String) {}

    fun onAdClosed(oid: String) {}

    fun onRewardEarned(oid: String) {}
}
