package max

import adloader.AdLoader
import adloader.DefaultAdLoader
import ads.listener.AdUnitListener
import ads.revenue.AdRevenueReporter
import app.ads2.BannerAdLoader
import app.ads2.InterstitialAdLoader
import app.ads2.MaxNativeAdUnit
import app.ads2.MaxRewardedAdUnit
import app.ads2.MrecAdLoader
import app.ads3.AdUnitPresenter
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdUnit
import valtara.source.AdSource

/**
 * The AppLovin MAX ad source, matched by the "MAX" source name that AdConfig gives formats 10 to
 * 19 (base formats 0 interstitial, 1 rewarded, 4 native, 6 banner, 7 MREC). Any other format
 * answers as a unit with no loader: its load fails and the position moves on to its next unit.
 * Loaded MAX ads are shown through an AdUnitPresenter.
 */
class MaxAdProvider(val options: MaxAdOptions) : AdSource {
    override val name = "MAX"

    init {
        AdRevenueReporter.setOptions(options)
    }

    override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader =
        when (adUnit.format) {
            0 -> InterstitialAdLoader(oid, adUnit, adUnitListener)
            1 -> MaxRewardedAdUnit(oid, adUnit, adUnitListener)
            4 -> MaxNativeAdUnit(oid, adUnit, adUnitListener)
            7 -> MrecAdLoader(oid, adUnit, adUnitListener)
            6 -> BannerAdLoader(oid, adUnit, adUnitListener)
            else -> DefaultAdLoader(name, oid, adUnit, adUnitListener)
        }

    override fun createNativeAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdDisplayCallback =
        AdUnitPresenter(oid, adUnit, adUnitListener)
}
