/*
 * Adapts a loaded AdMob RewardedAd to the ActivityAd contract. show() installs a full-screen
 * callback that maps the dismissed, failed-to-show and shown events onto the caller's AdCallback.
 * It also registers a paid-event listener that reports revenue through AdMobManager, and then
 * shows the ad, calling onReward when the user earns the reward. Revenue goes to the oid set by
 * onDelegate when one was given, and otherwise to this ad's own oid.
 */
package ads.reward

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.kk.valtara.config.AdUnit
import ads.cache.ActivityAd
import app.admob.AdMobManager
import zb.AdCallback

/**
 * Admob 激励广告封装类
 */
class RewardedAdWrapper(
    private val rewardedAd: RewardedAd,
    oid: String,
    adUnit: AdUnit
) : ActivityAd(rewardedAd, oid, adUnit) {

    private var delegateOid: String? = null

    override fun onDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun show(activity: Activity, callback: AdCallback) {
        // Both listeners are set before show(), so they are in place for every event raised during
        // this showing.
        rewardedAd.fullScreenContentCallback = FullScreenListener(callback)
        rewardedAd.setOnPaidEventListener { reportPaidEvent(it) }
        rewardedAd.show(activity) { notifyReward(callback, it) }
    }

    private fun notifyReward(listener: AdCallback, rewardItem: RewardItem) {
        listener.onReward()
    }

    private fun reportPaidEvent(adValue: AdValue) {
        AdMobManager.notifyRevenue(
            delegateOid ?: oid, adValue, rewardedAd,
            rewardedAd.adUnitId, rewardedAd.responseInfo.mediationAdapterClassName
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
