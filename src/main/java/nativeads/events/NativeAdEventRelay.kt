/*
 * Relays display and ad lifecycle callbacks to an AdUnitListener, tagging each one with the adOid
 * and adUnit fixed at construction. View ads are shown through renderAd, which reports the show
 * itself. Activity ads are started from canShowAd with this relay as their callback, so their
 * failure, click, close, show and reward events come back through the methods below.
 */
package nativeads.events

import android.app.Activity
import android.view.ViewGroup
import app.admob.AdMobManager
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdUnit
import ads.cache.ActivityAd
import ads.cache.ViewAd
import admobads.AdMobNativeAd
import zb.AdCallback
import ads.listener.AdUnitListener

class NativeAdEventRelay(
    private val adOid: String,
    private val adUnit: AdUnit,
    private val adUnitListener: AdUnitListener
) : AdDisplayCallback, AdCallback {

    override fun renderAd(container: ViewGroup, ad: ViewAd): ViewAd? {
        if (ad is AdMobNativeAd) {
            // AdMob native ads need options registered for the unit's style; without them the
            // failure is reported and null is returned, so the ad is never shown.
            val options = AdMobManager.getAdOptions(adOid, adUnit.style)
            if (options == null) {
                adUnitListener.onAdShowFailed(adOid, adUnit, "missing AdMobNativeAdOptions")
                return null
            }
        }

        ad.showIn(container)
        adUnitListener.onAdShown(adOid, adUnit)
        return ad
    }

    override fun canShowAd(
        activity: Activity,
        ad: ActivityAd
    ): Boolean {

        // The ad is shown at once and true is returned in every case.
        ad.show(activity, this)
        return true
    }

    override fun onAdFailedToShow(errorMsg: String) {
        adUnitListener.onAdShowFailed(adOid, adUnit, errorMsg)
    }

    override fun onAdClicked() {
        adUnitListener.onAdClicked(adOid, adUnit)
    }

    override fun onAdClosed() {
        adUnitListener.onAdClosed(adOid, adUnit)
    }

    override fun onAdShowed() {
        adUnitListener.onAdShown(adOid, adUnit)
    }

    // A rewarded ad's reward is handed on to the unit's listener too.
    override fun onReward() {
        adUnitListener.onAdCompleted(adOid, adUnit)
    }
}
