/*
 * Loads one TopOn rewarded video for a placement. When the SDK reports the ad loaded, it is
 * wrapped as a RewardedVideoAd and handed to the inherited onLoaded; a load failure goes to
 * onError. load must run first: it calls the parent load, creates the SDK object for placementId,
 * attaches the shared listener and starts loading. The remaining callbacks only log, because
 * playback events are handled by the listener that RewardedVideoAd.show installs in place of this
 * one.
 */
package ads.reward2

import valtara.util.AdLogger
import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.kk.valtara.config.AdUnit
import topon.TopOnLoader
import ads.listener.AdUnitListener

class RewardVideoLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    TopOnLoader(oid, adUnit, adUnitListener) {

    private var ad: ATRewardVideoAd? = null

    private val listener = object : ATRewardVideoListener {
        override fun onRewardedVideoAdFailed(error: AdError?) {
            AdLogger.info { "TopOnRewardVideoLoader: onRewardedVideoAdFailed() ${error?.fullErrorInfo}" }
            // A missing error or message is passed on as an empty string.
            onError(error?.platformMSG ?: "")
        }

        override fun onRewardedVideoAdLoaded() {
            AdLogger.info { "TopOnRewardVideoLoader: onRewardedVideoAdLoaded() " }
            // The ad field is set before loading starts, so it is normally present here; if it is
            // null, no ad is delivered.
            ad?.let { ad ->
                onLoaded(RewardedVideoAd(ad, oid, adUnit))
            }
        }

        override fun onReward(info: ATAdInfo?) {
            AdLogger.info { "TopOnRewardVideoLoader: onReward() $info" }
        }

        override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
            AdLogger.info { "TopOnRewardVideoLoader: onRewardedVideoAdClosed() $info" }
        }

        override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
            AdLogger.info { "TopOnRewardVideoLoader: onRewardedVideoAdPlayClicked() $info" }
        }

        override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
            AdLogger.info { "TopOnRewardVideoLoader: onRewardedVideoAdPlayEnd() $info" }
        }

        override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {
            AdLogger.info { "TopOnRewardVideoLoader: onRewardedVideoAdPlayFailed() ${error?.fullErrorInfo} , info = $info" }
        }

        override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
            AdLogger.info { "TopOnRewardVideoLoader: onRewardedVideoAdPlayStart() $info" }
        }
    }

    override fun load(activity: Activity) {
        super.load(activity)

        ad = ATRewardVideoAd(activity, placementId)
        ad?.let {
            it.setAdListener(listener)
            it.load()
        }
    }

    companion object
}
