/*
 * Wraps a loaded AppOpenAd as an ActivityAd so it can be shown from an Activity and its events
 * forwarded. show installs a FullScreenCallback that relays show failures, dismissal and display
 * to the caller's AdCallback. It also attaches a paid-event listener, then displays the ad. Each
 * paid event is sent to AdMobManager.notifyRevenue under the delegate oid if onDelegate has set
 * one, otherwise under oid.
 */
package appopen

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.kk.valtara.config.AdUnit
import ads.cache.ActivityAd
import app.admob.AdMobManager
import zb.AdCallback

class AppOpenAdWrapper(
    private val appOpenAd: AppOpenAd,
    oid: String,
    adUnit: AdUnit
) : ActivityAd(appOpenAd, oid, adUnit) {

    /**
     * Null until onDelegate is called. A later call replaces the earlier value, and revenue
     * reported after that uses the new id.
     */
    private var delegateOid: String? = null

    override fun onDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, callback: AdCallback) {
        // Both listeners are set before appOpenAd.show, so events from this showing reach the
        // callback. Calling show again replaces the callbacks installed by the previous call.
        appOpenAd.fullScreenContentCallback = FullScreenCallback(callback)
        appOpenAd.onPaidEventListener = OnPaidEventListener { value ->
            reportPaidEvent(value)
        }
        appOpenAd.show(activity)
    }

    /**
     * delegateOid is read when the paid event arrives, not when show runs, so a delegate set in
     * between still takes effect. The ad unit id and the mediation adapter class name are taken
     * from the ad itself.
     */
    private fun reportPaidEvent(adValue: AdValue) {
        AdMobManager.notifyRevenue(
            oid = delegateOid ?: oid,
            adValue = adValue,
            ad = appOpenAd,
            adUnitId = appOpenAd.adUnitId,
            networkName = appOpenAd.responseInfo.mediationAdapterClassName
        )
    }

    /**
     * Maps each full-screen SDK event to one AdCallback method. On failure, only the error message
     * is passed on, not the error code.
     */
    class FullScreenCallback(private val callback: AdCallback) : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            callback.onAdFailedToShow(adError.message)
        }

        override fun onAdDismissedFullScreenContent() {
            callback.onAdClosed()
        }

        override fun onAdShowedFullScreenContent() {
            callback.onAdShowed()
        }
    }
}
