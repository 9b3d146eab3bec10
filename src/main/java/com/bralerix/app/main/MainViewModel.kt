/*
 * Starts preloading ads for the main screen's placements through one view-model call, so the
 * activity can trigger them all together.
 */
package com.bralerix.app.main

import android.app.Activity
import androidx.lifecycle.ViewModel
import be.AdPlacement
import be.AdSourceHolder
import be.DetailAdSlot
import be.FeedAdSource
import com.bralerix.app.ad.loadAdWithCallback
import de.FeatureFlags
import fe.AdPlacementA
import jalteza.ApplyInNabScene
import nd.AdManager
import nd.AdPlacementB
import nd.AdPlacementC
import nd.AdPlacementD
import nd.AdPlacementE
import nd.AdPreloader

class MainViewModel: ViewModel() {
    /**
     * Call this with a live activity: each of the thirteen holders gets the same instance through
     * the shared loadAdWithCallback extension, in the order written.
     */
    fun prepareLoadAd(activity: Activity) {
        FeatureFlags.loadAdWithCallback(activity)
        AdPlacementA.loadAdWithCallback(activity)
        AdPlacementB.loadAdWithCallback(activity)
        AdManager.loadAdWithCallback(activity)
        ApplyInNabScene.loadAdWithCallback(activity)
        AdSourceHolder.loadAdWithCallback(activity)
        FeedAdSource.loadAdWithCallback(activity)
        AdPlacement.loadAdWithCallback(activity)
        DetailAdSlot.loadAdWithCallback(activity)
        AdPlacementC.loadAdWithCallback(activity)
        AdPlacementD.loadAdWithCallback(activity)
        AdPreloader.loadAdWithCallback(activity)
        AdPlacementE.loadAdWithCallback(activity)
    }
}
