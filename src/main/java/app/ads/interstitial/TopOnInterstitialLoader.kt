/*
 * Loads a TopOn interstitial for one ad unit and hands the result to the base loader's hooks.
 * load() runs the base-class setup, builds a new ATInterstitial for the placement with the given
 * activity and starts the request, and the listener field receives the SDK result. A successful
 * load wraps that same ATInterstitial in a TopOnInterstitialAd and passes it to onLoaded, while a
 * failure passes the platform message to onError. The other callbacks only log, because display
 * events go to the wrapper's own listener.
 */
package app.ads.interstitial

import android.app.Activity
import valtara.util.AdLogger
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.kk.valtara.config.AdUnit
import topon.TopOnLoader
import ads.listener.AdUnitListener

class TopOnInterstitialLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : TopOnLoader(oid, adUnit, adUnitListener) {

    /**
     * Replaced on every load(), so the loaded callback wraps whichever instance was created last.
     */
    private var interstitial : ATInterstitial? = null

    override fun load(activity: Activity) {
        super.load(activity)

        interstitial = ATInterstitial(activity, placementId)
        interstitial?.setAdListener(listener)
        interstitial?.load()
    }

    private val listener = object : ATInterstitialListener {

        override fun onInterstitialAdClicked(atAdI: ATAdInfo?) {
            AdLogger.debug { "TopOnInterstitialLoader: onInterstitialAdClicked() $atAdI" }

        }

        override fun onInterstitialAdClose(atAdI: ATAdInfo?) {
            AdLogger.debug { "TopOnInterstitialLoader: onInterstitialAdClose() $atAdI" }

        }

        override fun onInterstitialAdLoadFail(atAdError: AdError?) {
            AdLogger.debug {
                "TopOnInterstitialLoader: onInterstitialAdLoadFail() error = ${atAdError?.printStackTrace()}"
            }

            // A null error is reported as an empty message.
            onError(atAdError?.platformMSG ?: "")
        }

        override fun onInterstitialAdLoaded() {
            AdLogger.debug { "TopOnInterstitialLoader: onInterstitialAdLoaded() " }

            // The safe call skips onLoaded when no instance is held.
            interstitial?.apply {
                onLoaded(TopOnInterstitialAd(this, oid, adUnit))
            }
        }

        override fun onInterstitialAdShow(atAdI: ATAdInfo?) {
            AdLogger.debug { "TopOnInterstitialLoader: onInterstitialAdShow() $atAdI" }

        }

        override fun onInterstitialAdVideoEnd(atAdI: ATAdInfo?) {
            AdLogger.debug { "TopOnInterstitialLoader: onInterstitialAdVideoEnd() $atAdI" }

        }

        override fun onInterstitialAdVideoError(atAdError: AdError?) {
            AdLogger.debug {
                "TopOnInterstitialLoader: onInterstitialAdVideoError() ${atAdError?.printStackTrace()}"
            }

        }

        override fun onInterstitialAdVideoStart(atAdI: ATAdInfo?) {
            AdLogger.debug { "TopOnInterstitialLoader: onInterstitialAdVideoStart() $atAdI" }

        }

    }

    companion object
}
