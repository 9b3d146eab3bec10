/*
 * Each test loads one full-screen ad through a source's loader, then idles the main looper so the
 * load callbacks run. It then shows the ad that the shared unit listener captured in loaded. Every
 * callback of that listener appends a line to events, so the assertions check both which callbacks
 * fired and their order. The TopOn test also registers a listener on the global AdEventDispatcher,
 * which the After method clears again.
 */
package app.ads

import ad.event.AdEventDispatcher
import ad.event.AdEventListener
import android.app.Activity
import android.os.Looper
import app.ads.interstitial.TopOnInterstitialLoader
import app.ads.rewarded.AdmobRewardedLoader
import ads.cache.ActivityAd
import ads.cache.CachedAd
import ads.listener.AdUnitListener
import com.anythink.core.api.ATAdInfo
import com.bralerix.app.ad.RewardAdListener
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.BannerExtra
import nativeads.events.NativeAdEventRelay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import topon.TopOnAdWrapper

/**
 * Full-screen ads as the ad sources join them: a source's loader hands the loaded ad to the unit's
 * listener, and the source's shower shows it and hands its events back to that listener.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenAdsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    /**
     * Set by onAdLoaded and cast to ActivityAd before a shower gets it; it stays null until a load
     * succeeds.
     */
    private var loaded: CachedAd? = null
    private val unitListener = object : AdUnitListener {
        override fun onAdLoaded(oid: String, adUnit: AdUnit, ad: CachedAd) { loaded = ad; events += "loaded $oid" }
        override fun onAdLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String) { events += "load failed" }
        override fun onAdShown(oid: String, adUnit: AdUnit) { events += "shown" }
        override fun onAdShowFailed(oid: String, adUnit: AdUnit, errorMsg: String) { events += "show failed" }
        override fun onAdCompleted(oid: String, adUnit: AdUnit) { events += "reward" }
        override fun onAdClosed(oid: String, adUnit: AdUnit) { events += "closed" }
    }

    /**
     * Format 0 is used below for the TopOn interstitial and 1 for the AdMob rewarded ad, so the
     * unit's value becomes unit-0 or unit-1.
     */
    private fun unit(source: String, format: Int) = AdUnit(source, format, value = "unit-$format", refill = true,
        style = 0, bannerExtra = BannerExtra.createDefault(), scenarioId = "s1")

    @After
    fun clearDispatcher() = AdEventDispatcher.setListener(null)

    @Test
    fun aTopOnInterstitialIsLoadedShownOnceAndClosed() {
        val revenueEvents = mutableListOf<String>()
        AdEventDispatcher.setListener(object : AdEventListener {
            override fun onAdEvent(oid: String, adInfo: ATAdInfo?) { revenueEvents += oid }
        })
        val unit = unit("TopOn", 0)
        TopOnInterstitialLoader("home_inter", unit, unitListener).load(activity)
        // Runs what the loader posted to the main thread, so onAdLoaded has set loaded before the
        // shower is built.
        shadowOf(Looper.getMainLooper()).idle()
        val shower = TopOnAdWrapper("home_inter", unit, unitListener)

        // The show runs through to its close within this call, so shown and closed are already
        // recorded when it returns, and the dispatcher has had exactly one event, for this
        // position.
        assertTrue(shower.canShowAd(activity, loaded as ActivityAd))
        assertEquals(listOf("loaded home_inter", "shown", "closed"), events)
        assertEquals(listOf("home_inter"), revenueEvents)

        // Shown ads are used up: a second show reports nothing.
        events.clear()
        shower.canShowAd(activity, loaded as ActivityAd)
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun anAdMobRewardedAdIsLoadedShownAndItsRewardReachesTheListeners() {
        val unit = unit("AdMob", 1)
        AdmobRewardedLoader("kb_unlock_rw", unit, unitListener).load(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // For the AdMob rewarded ad the shower is a NativeAdEventRelay, and the reward callback
        // lands between shown and closed.
        NativeAdEventRelay("kb_unlock_rw", unit, unitListener).canShowAd(activity, loaded as ActivityAd)
        assertEquals(listOf("loaded kb_unlock_rw", "shown", "reward", "closed"), events)

        // A caller's reward listener holds the reward only for the showing that earned it.
        val caller = RewardAdListener()
        caller.onAdShown("kb_unlock_rw")
        caller.onRewardEarned("kb_unlock_rw")
        caller.onAdClosed("kb_unlock_rw")
        assertTrue(caller.rewardEarned)
        // A new onAdShown clears the flag left over from the previous showing.
        caller.onAdShown("kb_unlock_rw")
        assertFalse(caller.rewardEarned)
    }
}
