/*
 * Wraps an already loaded TopOn interstitial so it can be shown later from an activity, and
 * reports the show lifecycle back to the caller. show() attaches a fresh listener bound to the
 * caller's AdCallback and records the scenario entry for the placement. It then displays the ad
 * only when the SDK reports it ready. The nested listener turns SDK callbacks into onAdShowed,
 * onAdClosed and onAdFailedToShow, and on show also dispatches an event keyed by this ad's oid.
 */
package app.ads.interstitial

import android.app.Activity
import ad.event.AdEventDispatcher
import ads.cache.ActivityAd
import valtara.util.AdLogger
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.kk.valtara.config.AdUnit
import zb.AdCallback

class TopOnInterstitialAd(
    interstitialAd : ATInterstitial, oid:String, adUnit: AdUnit
) : ActivityAd(interstitialAd, oid, adUnit) {

    /**
     * Kept as the concrete ATInterstitial type so show() can call SDK methods on it without
     * casting the reference passed to the base class.
     */
    private val interstitial = interstitialAd

    override fun show(activity: Activity, callback: AdCallback) {

        // Set before showing so the SDK events of this display reach this caller's callback,
        // replacing the listener attached during loading.
        interstitial.setAdListener(TopOnInterstitialAdListener(callback, this))

        val placementId = adUnit.value
        val scenarioId = adUnit.scenarioId

        AdLogger.debug { "TopOnInterstitialAd: show() placementId: $placementId , scenarioId: $scenarioId" }

        // Runs on every show call, whether or not the ad turns out to be ready.
        ATInterstitial.entryAdScenario(placementId, scenarioId)

        if (interstitial.isAdReady) {
            interstitial.show(activity, scenarioId)
        }
    }

    /**
     * Serves one show call and holds its callback and owning ad. Load events arriving here are
     * only logged.
     */
    class TopOnInterstitialAdListener(
        private val callback: AdCallback
        , private val ad : TopOnInterstitialAd
    ) : ATInterstitialListener {

        override fun onInterstitialAdClicked(atATAdInfo: ATAdInfo?) {

            AdLogger.debug { "TopOnInterstitialAd: onInterstitialAdClicked() $atATAdInfo" }
        }

        override fun onInterstitialAdClose(atATAdInfo: ATAdInfo?) {

            AdLogger.debug { "TopOnInterstitialAd: onInterstitialAdClose() $atATAdInfo" }

            callback.onAdClosed()
        }

        override fun onInterstitialAdLoadFail(atAdError: AdError?) {

            AdLogger.debug {
                "TopOnInterstitialAd: onInterstitialAdLoadFail() error = ${atAdError?.printStackTrace()}"
            }
        }

        override fun onInterstitialAdLoaded() {

            AdLogger.debug { "TopOnInterstitialAd: onInterstitialAdLoaded() " }
        }

        override fun onInterstitialAdShow(atATAdInfo: ATAdInfo?) {
            AdLogger.debug { "TopOnInterstitialAd: onInterstitialAdShow() $atATAdInfo" }

            // Called before the event dispatch, so the caller is told of the show even if
            // dispatching then throws.
            callback.onAdShowed()

            // dispatch event
            AdEventDispatcher.dispatchAdEvent(ad.oid, atATAdInfo)
        }

        override fun onInterstitialAdVideoEnd(atATAdInfo: ATAdInfo?) {
            AdLogger.debug { "TopOnInterstitialAd: onInterstitialAdVideoEnd() $atATAdInfo" }
        }

        override fun onInterstitialAdVideoError(atAdError: AdError?) {

            AdLogger.debug {
                "TopOnInterstitialAd: onInterstitialAdVideoError() ${atAdError?.printStackTrace()}"
            }

            // A null error still triggers the callback, with an empty message.
            callback.onAdFailedToShow(atAdError?.platformMSG ?: "")
        }

        override fun onInterstitialAdVideoStart(atATAdInfo: ATAdInfo?) {
            AdLogger.debug { "TopOnInterstitialAd: onInterstitialAdVideoStart() $atATAdInfo" }
        }
    }

    companion object
}
