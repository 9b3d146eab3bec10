/*
 * Wraps a loaded TopOn rewarded video so it can be shown later, and reports playback to an
 * AdCallback. show replaces the SDK listener with a RewardListener bound to the given callback,
 * enters the scenario, and plays only if the SDK says the ad is ready. The listener forwards
 * reward, close, play failure and play start to the callback. On play start it also dispatches an
 * ad event keyed by this ad's oid.
 */
package ads.reward2

import ad.event.AdEventDispatcher
import ads.cache.ActivityAd
import valtara.util.AdLogger
import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.kk.valtara.config.AdUnit
import zb.AdCallback

class RewardedVideoAd(
    private val rewardedAd: ATRewardVideoAd,
    oid: String,
    adUnit: AdUnit
) : ActivityAd(rewardedAd, oid, adUnit) {

    override fun show(activity: Activity, callback: AdCallback) {
        // This is set before showing so that every playback callback reaches this callback; it
        // also replaces the loader's listener on the same SDK object.
        rewardedAd.setAdListener(RewardListener(callback, this))

        val placementId = adUnit.value
        val scenarioId = adUnit.scenarioId
        AdLogger.info { "TopOn-RewardedVideoAd: show() placementId: $placementId , scenarioId: $scenarioId" }
        ATRewardVideoAd.entryAdScenario(placementId, scenarioId)

        // When the ad is not ready, nothing is played and the callback gets no event from this
        // call.
        if (rewardedAd.isAdReady) {
            rewardedAd.show(activity, scenarioId)
        }
    }

    private class RewardListener(
        private val callback: AdCallback,
        private val rewardedVideoAd: RewardedVideoAd
    ) : ATRewardVideoListener {
        override fun onReward(info: ATAdInfo?) {
            AdLogger.info { "TopOn-RewardedVideoAd: onReward() $info" }
            callback.onReward()
        }

        override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
            AdLogger.info { "TopOn-RewardedVideoAd: onRewardedVideoAdClosed() $info" }
            callback.onAdClosed()
        }

        override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {
            AdLogger.info { "TopOn-RewardedVideoAd: onRewardedVideoAdPlayFailed() ${error?.printStackTrace()} , info = $info" }
            callback.onAdFailedToShow(error?.platformMSG ?: "")
        }

        override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
            AdLogger.info { "TopOn-RewardedVideoAd: onRewardedVideoAdPlayStart() $info" }
            // onAdShowed runs before the ad event is dispatched with this ad's oid and the SDK
            // info.
            callback.onAdShowed()
            AdEventDispatcher.dispatchAdEvent(rewardedVideoAd.oid, info)
        }

        override fun onRewardedVideoAdFailed(error: AdError?) {
            AdLogger.info { "TopOn-RewardedVideoAd: onRewardedVideoAdFailed() ${error?.printStackTrace()}" }
        }

        override fun onRewardedVideoAdLoaded() {
            AdLogger.info { "TopOn-RewardedVideoAd: onRewardedVideoAdLoaded() " }
        }

        override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
            AdLogger.info { "TopOn-RewardedVideoAd: onRewardedVideoAdPlayClicked() $info" }
        }

        override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
            AdLogger.info { "TopOn-RewardedVideoAd: onRewardedVideoAdPlayEnd() $info" }
        }
    }

    companion object
}
