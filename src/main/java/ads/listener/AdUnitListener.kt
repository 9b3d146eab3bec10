package ads.listener

import ads.cache.CachedAd
import com.kk.valtara.config.AdUnit

/**
 * Hears how the loads of one ad unit end: a loader hands each ad it loaded on here, or the reason
 * it failed.
 */
interface AdUnitListener {
    fun onAdLoaded(oid: String, adUnit: AdUnit, ad: CachedAd) {}

    fun onAdLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String) {}

    // What a shown ad of the unit reports; a listener that only loads may leave these as they are.
    fun onAdShown(oid: String, adUnit: AdUnit) {}

    fun onAdShowFailed(oid: String, adUnit: AdUnit, errorMsg: String) {}

    fun onAdClicked(oid: String, adUnit: AdUnit) {}

    fun onAdClosed(oid: String, adUnit: AdUnit) {}

    fun onAdCompleted(oid: String, adUnit: AdUnit) {}
}
