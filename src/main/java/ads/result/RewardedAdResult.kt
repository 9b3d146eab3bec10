package ads.result

import android.app.Activity
import ads.cache.ActivityAd
import ads.max.RewardedAdLogListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.kk.valtara.config.AdUnit
import zb.AdCallback

/**
 * A loaded MAX rewarded ad; show() replaces the loader's listener so this display's events,
 * the reward included, reach the caller's AdCallback.
 */
class RewardedAdResult(
    private val rewardedAd: MaxRewardedAd,
    oid: String,
    adUnit: AdUnit
) : ActivityAd(rewardedAd, oid, adUnit) {

    override fun show(activity: Activity, callback: AdCallback) {
        rewardedAd.setListener(CallbackAdListener(oid, callback))
        rewardedAd.showAd()
    }
}

/**
 * Hands one display's events (shown, failed to show, clicked, rewarded, closed) to the caller's
 * AdCallback; an interstitial simply never reports a reward.
 */
class CallbackAdListener(oid: String, private val callback: AdCallback) : RewardedAdLogListener(oid) {
    override fun onAdDisplayed(ad: MaxAd) {
        super.onAdDisplayed(ad)
        callback.onAdShowed()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        super.onAdDisplayFailed(ad, error)
        callback.onAdFailedToShow(error.message ?: "")
    }

    override fun onAdClicked(ad: MaxAd) {
        super.onAdClicked(ad)
        callback.onAdClicked()
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        super.onUserRewarded(ad, reward)
        callback.onReward()
    }

    override fun onAdHidden(ad: MaxAd) {
        super.onAdHidden(ad)
        callback.onAdClosed()
    }
}
