/*
 * Declares the contract for one ad slot keyed by oid: loading through an Activity, reporting
 * loading and cache state (optionally for one source), handing out cached ads for a ViewGroup or
 * fullscreen display, and managing the slot's listeners.
 */
package ad.mediation

import android.app.Activity
import android.view.ViewGroup
import ads.cache.CachedAd
import ads.cache.ViewAd
import adlistener.AdListener
import com.kk.valtara.config.AdUnit

interface AdCache {
    val oid: String
    fun isFullscreen(): Boolean

    fun show(viewGroup: ViewGroup): ViewAd?
    fun removeListener(listener: AdListener)
    fun getListeners(): List<AdListener>

    fun load(activity: Activity): Boolean
    fun isLoading(source: String? = null): Boolean
    fun clear()

    fun getCachedAd(): CachedAd?
    fun getCachedAds(): List<CachedAd>
    fun putCacheAds(ads: List<CachedAd>)
    fun addListener(listener: AdListener)
    fun addListeners(list: List<AdListener>)

    fun getAdUnit(activity: Activity): AdUnit?
    fun hasCache(source: String? = null): Boolean
    fun clearListeners()
}
