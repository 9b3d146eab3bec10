/*
 * Adapts a loaded AdMob RewardedInterstitialAd to the ActivityAd contract in the same way as the
 * rewarded wrapper. show() maps the full-screen lifecycle onto the caller's AdCallback: closed,
 * failed to show with the SDK's message, and showed. It reports each paid event to AdMobManager
 * together with the ad unit id and the mediation adapter class name, and it calls onReward from
 * the earned-reward listener.
 */
package ads.reward

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.kk.valtara.config.AdUnit
import ads.cache.ActivityAd
import app.admob.AdMobManager
import zb.AdCallback

/**
 * Admob 激励插屏封装类
 */
class RewardedInterstitialWrapper(
    private val rewardedInterstitialAd: RewardedInterstitialAd,
    oid: String,
    adUnit: AdUnit
) : ActivityAd(rewardedInterstitialAd, oid, adUnit) {

    /**
     * onDelegate sets this value, and when it is present, revenue is reported under it instead of
     * this ad's oid; a later call overwrites it.
     */
    private var delegateOid: String? = null

    override fun onDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, callback: AdCallback) {
        rewardedInterstitialAd.fullScreenContentCallback = FullScreenListener(callback)
        rewardedInterstitialAd.setOnPaidEventListener {
            reportPaidEvent(it)
        }
        rewardedInterstitialAd.show(activity) { notifyReward(callback, it) }
    }

    private fun notifyReward(listener: AdCallback, rewardItem: RewardItem) {
        listener.onReward()
    }

    private fun reportPaidEvent(adValue: AdValue) {
        AdMobManager.notifyRevenue(
            delegateOid ?: oid, adValue, rewardedInterstitialAd,
            rewardedInterstitialAd.adUnitId, rewardedInterstitialAd.responseInfo.mediationAdapterClassName
        )
    }

    private class FullScreenListener(val listener: AdCallback) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            listener.onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            listener.onAdFailedToShow(adError.message)
        }

        override fun onAdShowedFullScreenContent() {
            listener.onAdShowed()
        }
    }
}
