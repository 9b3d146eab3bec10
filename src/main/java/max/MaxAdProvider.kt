package max

import adloader.AdLoader
import adloader.DefaultAdLoader
import ads.listener.AdUnitListener
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdUnit
import valtara.source.AdSource

/**
 * The AppLovin MAX ad source, matched by the "MAX" source name that AdConfig gives formats 10 to
 * 19. The MAX loaders (app/ads2) are not in the build yet, so every MAX unit answers as a unit with
 * no loader: its load fails and the position moves on to its next unit.
 */
class MaxAdProvider(val options: MaxAdOptions) : AdSource {
    override val name = "MAX"

    override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader =
        DefaultAdLoader(name, oid, adUnit, adUnitListener)

    override fun createNativeAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdDisplayCallback? = null
}
