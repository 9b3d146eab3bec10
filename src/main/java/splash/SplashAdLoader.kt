/*
 * Loads a TopOn splash ad and later shows it. One SplashEvents object is shared by the loader and
 * the TopOnSplashAd it wraps. Before the ad is shown, its events only finish the load through
 * onLoaded or onError. Once TopOnSplashAd.show hands over an AdCallback, the show, click and
 * dismiss events go to that callback.
 */
package splash

import android.app.Activity
import android.view.ViewGroup
import ad.event.AdEventDispatcher
import ads.cache.ActivityAd
import ads.listener.AdUnitListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener
import com.kk.valtara.config.AdUnit
import topon.TopOnLoader
import valtara.util.AdLogger
import zb.AdCallback

/**
 * Loads a TopOn splash ad of the unit. The ad's events end its load here; once it is shown they
 * go to the caller's callback.
 */
class SplashAdLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    TopOnLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)
        val events = SplashEvents()
        val splashAd = ATSplashAd(activity, placementId, events)
        // The wrapper is attached before loadAd so that onAdLoaded has something to hand to
        // onLoaded.
        events.ad = TopOnSplashAd(splashAd, events, oid, adUnit)
        splashAd.loadAd()
    }

    inner class SplashEvents : ATSplashAdListener {
        var ad: TopOnSplashAd? = null
        var callback: AdCallback? = null

        override fun onAdLoaded(isTimeout: Boolean) {
            AdLogger.debug { "SplashAdLoader: onAdLoaded() isTimeout = $isTimeout" }
            // If no wrapper is attached yet, the load result is not reported.
            ad?.let { onLoaded(it) }
        }

        override fun onNoAdError(error: AdError?) {
            // A missing error is reported with an empty message.
            onError(error?.platformMSG ?: "")
        }

        /**
         * The callback stays null until show sets it, but the ad event is dispatched either way.
         */
        override fun onAdShow(info: ATAdInfo?) {
            callback?.onAdShowed()
            AdEventDispatcher.dispatchAdEvent(oid, info)
        }

        override fun onAdClick(info: ATAdInfo?) {
            callback?.onAdClicked()
        }

        override fun onAdDismiss(info: ATAdInfo?) {
            callback?.onAdClosed()
        }
    }
}

/**
 * A loaded TopOn splash ad, shown over the activity's content.
 */
class TopOnSplashAd(
    private val splashAd: ATSplashAd,
    private val events: SplashAdLoader.SplashEvents,
    oid: String,
    adUnit: AdUnit
) : ActivityAd(splashAd, oid, adUnit) {

    override fun show(activity: Activity, callback: AdCallback) {
        if (!splashAd.isAdReady) {
            callback.onAdFailedToShow("splash ad not ready")
            return
        }
        // The callback must be set before splashAd.show, or the events from that show would reach
        // no caller.
        events.callback = callback
        splashAd.show(activity, activity.findViewById<ViewGroup>(android.R.id.content), adUnit.scenarioId)
    }
}
