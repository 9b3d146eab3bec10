/*
 * The first test wires a MaxAdProvider into the ad core through TestAds.apply, which sets up
 * positions with their source and unit lists. It then drives them through AdManager: show, then
 * createAdUnit or showBanner, idling the main looper after each step. Listeners registered for
 * three positions record loads, shows, rewards and closes in order. The second test calls
 * InterstitialAdLoader directly. It checks that PendingAdIds and AdUnitPresenter, which mark a
 * unit id as loading or showing, make a load fail with a message that arrives only when the main
 * looper runs.
 */
package app.ads2

import adlistener.AdListener
import android.app.Activity
import android.widget.FrameLayout
import ads.nativead.AdLayoutIds
import ads.nativead.AdLayoutProvider
import ads.nativead.AdLayoutRegistry
import app.ads.MaxBannerAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import ads.cache.CachedAd
import ads.listener.AdUnitListener
import android.os.Looper
import app.ads3.AdUnitPresenter
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.BannerExtra
import max.MaxAdOptions
import max.MaxAdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestAds
import valtara.manager.AdManager

/**
 * The MAX loaders (app/ads2) as the MAX source hands them to the ad core. Units with a MAX id (16
 * hexadecimal digits) load; any other id fails.
 */
@RunWith(RobolectricTestRunner::class)
class MaxLoadersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val listener = object : AdListener {
        override fun onAdLoaded(oid: String) { events += "loaded $oid" }
        override fun onAdShown(oid: String) { events += "shown $oid" }
        override fun onRewardEarned(oid: String) { events += "reward $oid" }
        override fun onAdClosed(oid: String) { events += "closed $oid" }
    }
    /**
     * Layout used for MAX natives: Android's simple list item, with its text view as the title and
     * -1 given as the call-to-action id.
     */
    private val nativeLayout = object : AdLayoutProvider {
        override fun getIds() = object : AdLayoutIds {
            override val layoutId = android.R.layout.simple_list_item_1
            override val titleId = android.R.id.text1
            override val callToActionId = -1
        }
    }
    /**
     * Returns no layout for any position.
     */
    private val noLayouts = object : AdLayoutRegistry {
        override fun get(oid: String): AdLayoutProvider? = null
    }

    @Test
    fun eachFormatIsFilledFromTheFirstSourceThatLoadsAndAFailingOneHandsOn() {
        // Initializes the AppLovin SDK before any MAX unit is used; the completion callback does
        // nothing.
        AppLovinSdk.getInstance(activity).initializeSdk { }
        // native_n below is given style 1, the key under which nativeLayout is registered in this
        // map.
        val max = MaxAdProvider(MaxAdOptions(mapOf("1" to nativeLayout), noLayouts) { _, _ -> })
        // Sixteen hexadecimal digits, so it counts as a MAX id, while not-a-max-id does not and
        // fails first for inter_i.
        val good = "0123456789abcdef"
        // chain_i lists dead_i, whose only unit is not a MAX id, ahead of inter_i; banner_b's MAX
        // id is invalid, so its AdMob unit is the one that can load.
        TestAds.apply(
            TestAds.position("inter_i", 0, "MAX" to "not-a-max-id", "MAX" to good),
            TestAds.position("reward_rw", 1, "MAX" to "00000000000000aa"),
            TestAds.position("banner_b", 6, "MAX" to "bad-banner", "AdMob" to "admob-banner"),
            TestAds.position("max_banner_b", 6, "MAX" to "00000000000000bb"),
            TestAds.position("native_n", 4, "MAX" to "00000000000000cc").copy(style = 1),
            TestAds.position("dead_i", 0, "MAX" to "dead-unit"),
            extra = listOf(max),
            chains = mapOf("chain_i" to listOf("dead_i", "inter_i")))
        // Only these three positions record events, so banners and natives add nothing to events.
        listOf("inter_i", "reward_rw", "chain_i").forEach { AdManager.addListener(it, listener) }
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        // Idles after each show so posted load and show callbacks have run before the next step.
        fun show(oid: String) {
            AdManager.show(activity, oid)
            idle()
        }

        show("inter_i")
        // A ready ad is returned here; its shown and closed events come before the reload that
        // follows the next idle.
        assertNotNull(AdManager.createAdUnit(activity, "inter_i"))
        idle()
        show("reward_rw")
        assertNotNull(AdManager.createAdUnit(activity, "reward_rw"))
        idle()
        // Each position loads its next ad once the last one is closed.
        assertEquals(listOf("loaded inter_i", "shown inter_i", "closed inter_i", "loaded inter_i",
            "loaded reward_rw", "shown reward_rw", "reward reward_rw", "closed reward_rw", "loaded reward_rw"), events)

        // A banner falls from a failing MAX unit to AdMob; MAX banners and natives go into the view.
        val frame = FrameLayout(activity)
        show("banner_b")
        assertTrue(AdManager.isReady("banner_b"))
        show("max_banner_b")
        // showBanner returns a MaxBannerAd and adds its MaxAdView as the frame's first child.
        assertTrue(AdManager.showBanner(frame, "max_banner_b") is MaxBannerAd)
        assertTrue(frame.getChildAt(0) is MaxAdView)
        show("native_n")
        AdManager.showBanner(frame, "native_n")
        // The frame's first child is now the MaxNativeAdView, no longer the banner view.
        assertTrue(frame.getChildAt(0) is MaxNativeAdView)

        // A chain whose first position fails is filled by the next.
        events.clear()
        // dead_i fails, so inter_i fills the chain, and its events arrive under chain_i, the id
        // the caller used.
        show("chain_i")
        assertTrue(AdManager.isReady("chain_i"))
        assertNotNull(AdManager.createAdUnit(activity, "chain_i"))
        assertTrue(events.contains("shown chain_i"))
    }

    @Test
    fun aUnitIsNotAskedAgainWhileItLoadsOrShowsAndTheRefusalComesAfterLoadReturns() {
        AppLovinSdk.getInstance(activity).initializeSdk { }
        val results = mutableListOf<String>()
        // Only load results are recorded; a refusal comes in as onAdLoadFailed, with its message
        // as errorMsg.
        val unitListener = object : AdUnitListener {
            override fun onAdLoaded(oid: String, adUnit: AdUnit, ad: CachedAd) { results += "loaded" }
            override fun onAdLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String) { results += errorMsg }
        }
        val unit = AdUnit("MAX", 0, value = "00000000000000dd", refill = true, style = 0,
            bannerExtra = BannerExtra.createDefault(), scenarioId = "")
        fun load() = InterstitialAdLoader("inter_i", unit, unitListener).load(activity)

        // Marks the unit id as loading, as if another load were already under way.
        PendingAdIds.markPending(unit.value)
        load()
        // The refusal is not delivered during load itself; it waits for the main looper, and its
        // message is the unit id followed by "is loading".
        assertEquals(emptyList<String>(), results)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("00000000000000dd is loading"), results)

        PendingAdIds.clearPending(unit.value)
        // Marks the id as showing, so the next load is refused with "is showing".
        AdUnitPresenter.markShown(unit.value)
        load()
        shadowOf(Looper.getMainLooper()).idle()
        AdUnitPresenter.unmark(unit.value)
        // A finished load frees the unit for the next one.
        load()
        shadowOf(Looper.getMainLooper()).idle()
        load()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("00000000000000dd is loading", "00000000000000dd is showing", "loaded", "loaded"), results)
    }
}
