/*
 * Registers as an ad source named TopOn and picks a loader for each ad unit by its format code.
 * Constructing it writes the options' binder map into NativeAdBinderProvider's shared registry and
 * passes the revenue listener to AdEventDispatcher, so both settings act beyond this instance.
 * Native display goes through a new TopOnAdWrapper on each call.
 */
package topon

import com.kk.valtara.config.AdUnit
import adloader.AdLoader
import adloader.DefaultAdLoader
import ad.event.AdEventDispatcher
import valtara.source.AdSource
import valtara.util.AdLogger
import app.ads4.AdDisplayCallback
import ads.banner.BannerAdLoader
import ads.reward2.RewardVideoLoader
import app.ads.interstitial.TopOnInterstitialLoader
import nativeads.topon.NativeAdBinderProvider
import nativeads.topon.TopOnNativeLoader
import splash.SplashAdLoader
import ads.listener.AdUnitListener

class TopOnPlatform(topOnOptions: TopOnOptions) : AdSource {

    override val name: String
        get() = "TopOn"

    init {
        // Replaces the registry's whole map, so the options of a platform built later override
        // earlier ones.
        NativeAdBinderProvider.REGISTRY.adapterMap = topOnOptions.options
        AdEventDispatcher.setListener(topOnOptions.onRevenueListener)
    }

    override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader {
        val adFormat = adUnit.format
        AdLogger.info { "TopOn-Source: adLoader() oid = $oid , adFormat = $adFormat , adUnitListener = $adUnitListener" }
        // Codes not listed fall to DefaultAdLoader. For example, format 3 or 5 gets a
        // DefaultAdLoader named TopOn.
        return when (adFormat) {
            0 -> TopOnInterstitialLoader(oid, adUnit, adUnitListener)
            1 -> RewardVideoLoader(oid, adUnit, adUnitListener)
            2 -> SplashAdLoader(oid, adUnit, adUnitListener)
            4 -> TopOnNativeLoader(oid, adUnit, adUnitListener)
            6 -> BannerAdLoader(oid, adUnit, adUnitListener)
            else -> DefaultAdLoader(name, oid, adUnit, adUnitListener)
        }
    }

    override fun createNativeAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener
    ): AdDisplayCallback {
        return TopOnAdWrapper(oid, adUnit, adUnitListener)
    }

    companion object
}
