/*
 * Provides a base MAX rewarded ad listener that logs each MaxRewardedAdListener callback as
 * placementId, Max, callback name through AdLogger.debug. This covers load, display, click and
 * hide events as well as video start, video completion and reward. Subclasses extend it and
 * override the callbacks they handle, and they must call super to keep the log line; errors are
 * not logged.
 */
package ads.max

import valtara.util.AdLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

abstract class RewardedAdLogListener(val placementId: String): MaxRewardedAdListener {

    override fun onRewardedVideoStarted(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onRewardedVideoStarted" }
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onRewardedVideoCompleted" }
    }

    /**
     * Only the fact that a reward was granted is logged; reading the MaxReward is left to
     * overriding subclasses.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        AdLogger.debug { "$placementId, Max, onUserRewarded" }
    }

    override fun onAdLoaded(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdLoaded" }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLogger.debug { "$placementId, Max, onAdLoadFailed" }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdDisplayed" }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AdLogger.debug { "$placementId, Max, onAdDisplayFailed" }
    }

    override fun onAdClicked(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdClicked" }
    }

    override fun onAdHidden(ad: MaxAd) {
        AdLogger.debug { "$placementId, Max, onAdHidden" }
    }
}
