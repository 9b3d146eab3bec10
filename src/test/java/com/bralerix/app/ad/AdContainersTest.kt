package com.bralerix.app.ad

import adlistener.AdListener
import ads.cache.ViewAd
import ads.keyboard.KbDetailNativeAd
import ads.keyboard.UnlockRewardedAd
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.ext.AdViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppAds
import testing.TestAds
import valtara.diy.DiyExitInterstitialAd
import valtara.placement.HomepageBoNab

/**
 * The ad containers' show and skip rules for a user who has not subscribed (the billing stand-in
 * answers unpaid), with the app's own ad set-up or, for the rules that need them, positions of
 * their own.
 */
@RunWith(RobolectricTestRunner::class)
class AdContainersTest {
    @get:Rule val ads = AppAds()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aBannerFillsAnEmptyContainerAndLeavesAFilledOneUnlessForced() {
        ads.start()
        val container = FrameLayout(activity)
        activity.setContentView(container)

        // Nothing cached: the banner is loaded into the container, and the next one preloaded.
        assertNull(HomepageBoNab.show(container, activity))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, container.childCount)
        val first = container.getChildAt(0)
        assertTrue(HomepageBoNab.isReady())

        assertNull(HomepageBoNab.show(container, activity))
        assertSame(first, container.getChildAt(0))

        val forced = HomepageBoNab.show(container, activity, forceUpdate = true)
        assertNotNull(forced)
        assertSame(forced, HomepageBoNab.show(container, activity))
        assertNotSame(first, container.getChildAt(0))
    }

    @Test
    fun aRewardedPlacementShowsOnlyALoadedAdAndHandsItsRewardOn() {
        ads.start()
        val reward = RewardAdListener()
        UnlockRewardedAd.addListener(reward)

        assertFalse(UnlockRewardedAd.canShow(activity))
        UnlockRewardedAd.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UnlockRewardedAd.canShow(activity))
        assertTrue(reward.rewardEarned)
    }

    @Test
    fun aConfiguredInterstitialCountsItsBlockedScenesTowardItsOffset() {
        TestAds.apply(TestAds.position("diy_cf_exit_i", 0, "AdMob" to "admob-inter", offset = 1))

        // The first scene is blocked: nothing is loaded or shown, but the scene counts.
        DiyExitInterstitialAd.loadAd(activity)
        assertFalse(DiyExitInterstitialAd.isReady())
        assertFalse(DiyExitInterstitialAd.canShow(activity))

        DiyExitInterstitialAd.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DiyExitInterstitialAd.isReady())
        assertTrue(DiyExitInterstitialAd.canShow(activity))
    }

    class FeedModel(private val ad: BannerAd?) : FeedAdViewModel() {
        override fun getFeedAd(): BannerAd? = ad
    }

    @Test
    fun feedSlotsGetAdsInTurnAndAFailedLoadFreesTheSlot() {
        TestAds.apply(TestAds.position("tp_kb_detail_na", 4, "AdMob" to "admob-native", refill = 0))
        val model = AdViewModelFactory(KbDetailNativeAd).create(FeedModel::class.java)
        val served = mutableListOf<Pair<Int, ViewAd>>()
        model.feedAdLoaded.observeForever { served += it }

        model.enqueueAdRequest(3)
        model.enqueueAdRequest(5)
        model.enqueueAdRequest(3)
        assertEquals(3, model.loadingFeedAd.value)
        model.loadAd(activity, 3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(3), served.map { it.first })
        assertEquals(5, model.loadingFeedAd.value)

        // A position no source can fill: the slot is freed and the queue waits for the next request.
        TestAds.apply(TestAds.position("tp_kb_detail_na", 4, "Nope" to "none"))
        model.loadAd(activity, 5)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(model.loadingFeedAd.value)
        assertEquals(1, served.size)
    }
}
