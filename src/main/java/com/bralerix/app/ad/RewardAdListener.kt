/*
 * Ad listener that tracks whether a reward was earned during the current showing, and logs events
 * when LogConfig is enabled.
 */
package com.bralerix.app.ad

import android.util.Log
import androidx.annotation.CallSuper
import app.util.LogConfig
import adlistener.AdListener

open class RewardAdListener : AdListener {

    var rewardEarned = false
        private set

    @CallSuper
    override fun onRewardEarned(adId: String) {
        rewardEarned = true
        if (LogConfig.isEnabled) {
            Log.d(LogConfig.tag, "onRewardEarned rewardEarned $rewardEarned")
        }
    }

    override fun onAdClosed(adId: String) {
        if (LogConfig.isEnabled) {
            Log.d(LogConfig.tag, "onAdClosed rewardEarned $rewardEarned")
        }
    }

    @CallSuper
    override fun onAdShown(adId: String) {
        // The flag is reset on every show so that a reward from an earlier showing is not counted;
        // overrides must call super to keep this.
        rewardEarned = false
        if (LogConfig.isEnabled) {
            Log.d(LogConfig.tag, "onAdShowed rewardEarned $rewardEarned")
        }
    }
}
