/*
 * Plugs AdMob into the AdSource interface. Constructing a provider pushes its options into the
 * AdMobManager singleton, so the latest provider's factories and options listener replace earlier
 * ones. createAd maps an ad unit's integer format to a format-specific loader. createNativeAd
 * returns a NativeAdEventRelay only for the formats listed in the companion object.
 */
package app.admob

import adloader.AdLoader
import adloader.DefaultAdLoader
import valtara.source.AdSource
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdUnit
import nativeads.events.NativeAdEventRelay
import admobloader.AdmobAppOpenLoader
import admobloader.AdmobBannerLoader
import admobloader.AdmobInterstitialLoader
import admobloader.AdmobNativeAdLoader
import app.ads.rewarded.AdmobRewardedInterstitialLoader
import app.ads.rewarded.AdmobRewardedLoader
import ads.listener.AdUnitListener

/**
 * AdMob ad source.
 */
class AdMobProvider(adMobOptions: AdMobOptions) : AdSource {

	companion object {
		// Ad formats that AdMob can show as native ads.
		private val formats = listOf(2, 0, 1, 3, 4, 6)

		private fun containsFormat(format: Int): Boolean = formats.contains(format)
	}

	override val name = "AdMob"

	init {
		AdMobManager.setAdOptions(adMobOptions.nativeAdOptions)
		AdMobManager.setOptionsListener(adMobOptions.optionsListener)
		// When no revenue listener is given, any listener registered earlier stays in place.
		if (adMobOptions.revenueListener != null) {
			AdMobManager.setRevenueListener(adMobOptions.revenueListener)
		}
	}

	override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader {
		// Formats 0 to 4 and 6 get a dedicated AdMob loader; any other value, including 5, falls
		// to the generic DefaultAdLoader tagged with this source's name.
		return when (adUnit.format) {
			0 -> AdmobInterstitialLoader(
				oid,
				adUnit,
				adUnitListener
			)

			1 -> AdmobRewardedLoader(
				oid,
				adUnit,
				adUnitListener
			)

			2 -> AdmobAppOpenLoader(
				oid,
				adUnit,
				adUnitListener
			)

			3 -> AdmobRewardedInterstitialLoader(
				oid,
				adUnit,
				adUnitListener
			)

			4 -> AdmobNativeAdLoader(
				oid,
				adUnit,
				adUnitListener
			)

			6 -> {
				AdmobBannerLoader(
					oid,
					adUnit,
					adUnitListener
				)
			}

			else -> DefaultAdLoader(
				name,
				oid,
				adUnit,
				adUnitListener
			)
		}
	}

	override fun createNativeAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdDisplayCallback? {
		// For example, format 6 yields a relay and format 5 yields null.
		return if (containsFormat(adUnit.format)) {
			NativeAdEventRelay(
				oid,
				adUnit,
				adUnitListener
			)
		} else {
			null
		}
	}
}
