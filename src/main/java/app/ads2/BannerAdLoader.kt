/*
 * Loads one MAX banner view for an ad unit, but only after AdLoader's blocking checks have passed
 * and the unit is marked pending. The listener detaches itself on the first result. It then hands
 * the loader either the error text or a MaxBannerAd that wraps the loaded view, and the loader's
 * onError and onLoaded clear the pending mark.
 */
package app.ads2

import android.app.Activity
import ads.max.AdViewLogListener
import app.ads.MaxBannerAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener

class BannerAdLoader(
    oid: String,
    adUnit:AdUnit,
    adUnitListener: AdUnitListener
) : AdLoader(oid, adUnit, adUnitListener) {


    override fun realLoad(activity: Activity) {
        val adView = MaxAdView(adUnit.value, MaxAdFormat.BANNER, activity.applicationContext)
        adView.setListener(
            BannerListener(
                adView,
                this,
                oid
            )
        )
        adView.loadAd()
        // Auto refresh is stopped as soon as the request is issued, so this view does not go on
        // fetching new ads by itself.
        adView.stopAutoRefresh()
    }

    class BannerListener(
        private val adView: MaxAdView,
        private val loader: BannerAdLoader,
        placementId: String
    ) : AdViewLogListener(
        placementId
    ) {
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            super.onAdLoadFailed(adUnitId, error)
            // Detaching first stops any later callback from this view from reporting to the loader
            // a second time.
            adView.setListener(null)
            loader.onError(error.message ?: "")
        }

        override fun onAdLoaded(ad: MaxAd) {
            super.onAdLoaded(ad)
            adView.setListener(null)
            loader.onLoaded(
                MaxBannerAd(
                    adView,
                    placementId,
                    loader.adUnit
                )
            )
        }
    }
}
