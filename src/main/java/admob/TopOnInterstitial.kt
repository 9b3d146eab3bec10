/*
 * Adapts a loaded Google Mobile Ads interstitial to ActivityAd so callers can show it and receive
 * AdCallback events. show() fits a content-callback bridge and a paid-event listener to the ad,
 * then shows it. Each paid event is reported to AdMobManager with the ad unit id and the mediation
 * adapter class name, under the delegate oid if onDelegate has set one and otherwise under the oid
 * given at construction.
 */
package admob

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.kk.valtara.config.AdUnit
import ads.cache.ActivityAd
import app.admob.AdMobManager
import zb.AdCallback

class TopOnInterstitial(private val interstitialAd: InterstitialAd, oid: String, adUnit: AdUnit) :
    ActivityAd(interstitialAd, oid, adUnit) {

    /**
     * Null until onDelegate runs. It is read when each paid event arrives, not at show time, so a
     * late onDelegate still changes later revenue reports.
     */
    private var delegateOid: String? = null
    override fun onDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, callback: AdCallback) {
        // Both listeners are set before show(), so events from this show reach the given callback.
        interstitialAd.fullScreenContentCallback = InterstitialCallback(callback)
        interstitialAd.onPaidEventListener = onPaidEventListener
        interstitialAd.show(activity)
    }

    private class InterstitialCallback(private val callback: AdCallback) :
        FullScreenContentCallback() {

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

    private val onPaidEventListener = OnPaidEventListener { adValue ->
        AdMobManager.notifyRevenue(
            delegateOid ?: oid, adValue, interstitialAd,
            interstitialAd.adUnitId, interstitialAd.responseInfo.mediationAdapterClassName
        )
    }
}
