package ads.listener

import ads.cache.CachedAd
import com.kk.valtara.config.AdUnit

/**
 * Hears how the loads of one ad unit end: a loader hands each ad it loaded on here, or the reason
 * it failed.
 */
interface AdUnitListener {
    fun onAdLoaded(oid: String, adUnit: AdUnit, ad: CachedAd)

    fun onAdLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String)
}
