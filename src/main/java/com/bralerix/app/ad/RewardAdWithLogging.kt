/*
 * Reward listener that also reports each shown ad to EventTracker, after the base class resets the
 * reward flag.
 */
package com.bralerix.app.ad

import app.analytics.EventTracker

open class RewardAdWithLogging : RewardAdListener() {

    override fun onAdShown(adId: String) {
        super.onAdShown(adId)
        logAdShown()
    }

    private fun logAdShown() {
        EventTracker.trackRewardShown()
    }
}
