/*
 * Loads a MAX interstitial for an ad unit once AdLoader's checks pass. An anonymous log listener
 * turns a failure into an error message and a success into an InterstitialAdResult that holds the
 * ad. These are passed to onError and onLoaded, which is where AdLoader clears the unit's pending
 * mark. Revenue and request callbacks are only logged, through companion functions that receive
 * the loader explicitly.
 */
package app.ads2

import android.app.Activity
import ads.max.RewardedAdLogListener
import valtara.util.AdLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.kk.valtara.config.AdUnit
import ads.interstitial.InterstitialAdResult
import ads.listener.AdUnitListener

class InterstitialAdLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : AdLoader(oid, adUnit, adUnitListener) {


    override fun realLoad(activity: Activity) {
        val interstitialAd = MaxInterstitialAd(adUnit.value, activity)
        interstitialAd.setListener(object : RewardedAdLogListener(oid) {
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                // A MaxError with no message is reported as an empty string.
                onError(error.message ?: "")
            }

            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                onLoaded(InterstitialAdResult(interstitialAd, placementId, adUnit))
            }
        })
        // Inside these lambdas, this is the loader rather than a listener, so both log lines carry
        // the loader's oid.
        interstitialAd.setRevenueListener { onRevenue(this, it) }
        interstitialAd.setRequestListener { onRequest(this, it) }
        interstitialAd.loadAd()
        AdLogger.info { "MAXInterLoader: realLoad(): oid: $oid, adUnit: $adUnit" }
    }

    companion object {
        private fun onRevenue(loader: InterstitialAdLoader, maxAd: MaxAd) {
            AdLogger.info { "MAXInterLoader: RevenueListener: oid: ${loader.oid}, ${maxAd.toString()}." }
        }

        private fun onRequest(loader: InterstitialAdLoader, content: String) {
            AdLogger.info { "MAXInterLoader: RequestListener: oid: ${loader.oid}, content: $content" }
        }

    }

}
