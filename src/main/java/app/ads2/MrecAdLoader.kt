/*
 * Loads one MAX MREC view for an ad unit in the same way banners are loaded. The listener detaches
 * on the first result and passes the loader either the error text or a MaxBannerAd wrapping the
 * view, and the loader then clears its pending mark.
 */
package app.ads2

import android.app.Activity
import android.view.View
import ads.max.AdViewLogListener
import app.ads.MaxBannerAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener

class MrecAdLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : AdLoader(oid, adUnit, adUnitListener) {

    override fun realLoad(activity: Activity) {
        val adView =
            MaxAdView(adUnit.value, MaxAdFormat.MREC, activity.applicationContext)
        adView.setListener(MrecListener(adView, this, oid))
        adView.loadAd()
        // The view is hidden as soon as the request is issued, and auto refresh is then stopped,
        // so it keeps only the ad from this load.
        adView.visibility = View.GONE
        adView.stopAutoRefresh()
    }

    class MrecListener(
        private val adView: MaxAdView,
        private val loader: MrecAdLoader,
        placementId: String,
    ) : AdViewLogListener(placementId) {
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            super.onAdLoadFailed(adUnitId, error)
            adView.setListener(null)
            loader.onError(error.message ?: "")
        }


        override fun onAdLoaded(ad: MaxAd) {
            super.onAdLoaded(ad)
            adView.setListener(null)
            loader.onLoaded(MaxBannerAd(adView, placementId, loader.adUnit))
        }
    }
}
