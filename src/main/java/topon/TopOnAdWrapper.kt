/*
 * Passes ad display and ad events on to one AdUnitListener, tagging each report with this
 * wrapper's oid and adUnit. A view ad is shown through renderAd, which reports onAdShown at once.
 * An activity ad is passed to ActivityAd.show with this object as its callback, and that ad's
 * later show, click, close, failure and reward events are forwarded.
 */
package topon

import android.app.Activity
import android.view.ViewGroup
import com.kk.valtara.config.AdUnit
import ads.cache.ActivityAd
import ads.cache.ViewAd
import app.ads4.AdDisplayCallback
import nativeads.topon.NativeAdBinderProvider
import nativeads.topon.TopOnNativeAd
import zb.AdCallback
import ads.listener.AdUnitListener

class TopOnAdWrapper(
    private val oid: String,
    private val adUnit: AdUnit,
    private val adUnitListener: AdUnitListener
) : AdDisplayCallback, AdCallback {

    override fun renderAd(viewGroup: ViewGroup, ad: ViewAd): ViewAd? {
        // A TopOnNativeAd needs a binder registered for this oid; without one the failure is
        // reported and nothing is shown.
        if (ad is TopOnNativeAd && NativeAdBinderProvider.REGISTRY.findAdapter(oid) == null) {
            adUnitListener.onAdShowFailed(oid, adUnit, "missing TopOnNativeAdOptions")
            return null
        }
        ad.showIn(viewGroup)
        adUnitListener.onAdShown(oid, adUnit)
        return ad
    }

    override fun canShowAd(activity: Activity, ad: ActivityAd): Boolean {
        ad.show(activity, this)
        return true
    }

    override fun onAdFailedToShow(errorMsg: String) {
        adUnitListener.onAdShowFailed(oid, adUnit, errorMsg)
    }

    override fun onAdClicked() {
        adUnitListener.onAdClicked(oid, adUnit)
    }

    override fun onAdClosed() {
        adUnitListener.onAdClosed(oid, adUnit)
    }

    override fun onAdShowed() {
        adUnitListener.onAdShown(oid, adUnit)
    }

    // A rewarded ad's reward is handed on to the unit's listener too.
    override fun onReward() {
        adUnitListener.onAdCompleted(oid, adUnit)
    }
}
