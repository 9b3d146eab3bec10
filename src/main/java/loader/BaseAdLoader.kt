package loader

import adloader.AdLoader
import android.app.Activity
import ads.cache.CachedAd
import ads.listener.AdUnitListener
import com.kk.valtara.config.AdUnit
import valtara.util.AdLogger

/**
 * Loads the ads of one unit. A subclass starts the SDK's request in load and ends each request
 * with onLoaded or onError, which hand the outcome on to the unit's listener.
 */
open class BaseAdLoader(
    val oid: String,
    @get:JvmName("unit") val adUnit: AdUnit,
    private val adUnitListener: AdUnitListener
) : AdLoader {
    override fun loadAd(activity: Activity) = load(activity)

    override fun getLoaderName(): String = javaClass.simpleName

    override fun getAdUnit(): AdUnit = adUnit

    open fun load(activity: Activity) {
        AdLogger.debug { "${javaClass.simpleName} load oid: $oid , adUnit = $adUnit" }
    }

    open fun onLoaded(ad: CachedAd) {
        adUnitListener.onAdLoaded(oid, adUnit, ad)
    }

    open fun onError(errorMsg: String) {
        AdLogger.warn { "${javaClass.simpleName} load failed oid: $oid , error: $errorMsg" }
        adUnitListener.onAdLoadFailed(oid, adUnit, errorMsg)
    }
}
