/*
 * Robolectric tests of the TopOn loaders. Each test loads one ad through its loader, picks it from
 * unitListener's list and checks what showing it does, including the impressions reported through
 * AdEventDispatcher. The rewarded video is shown twice to check that it is used up. The banner is
 * shown in one container and then moved to another.
 */
package ads.reward2

import ad.event.AdEventDispatcher
import ad.event.AdEventListener
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import ads.banner.BannerAdLoader
import ads.banner.BannerAdView
import ads.cache.CachedAd
import ads.listener.AdUnitListener
import com.anythink.core.api.ATAdInfo
import com.kk.valtara.config.AdUnit
import com.kk.valtara.config.BannerExtra
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zb.AdCallback

@RunWith(RobolectricTestRunner::class)
class TopOnLoadersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val loaded = mutableListOf<CachedAd>()
    private val dispatched = mutableListOf<String>()
    /**
     * Collects each loaded ad. Failures are dropped, so a failed load shows up as single()
     * throwing.
     */
    private val unitListener = object : AdUnitListener {
        override fun onAdLoaded(oid: String, adUnit: AdUnit, ad: CachedAd) { loaded += ad }
        override fun onAdLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String) {}
    }

    private fun unit(format: Int) = AdUnit("TopOn", format, value = "b100", refill = true, style = 0,
        bannerExtra = BannerExtra.createDefault(), scenarioId = "s1")

    /**
     * The dispatcher listener is process-wide. It is set for each test instance here and cleared
     * after each test, so events do not reach a later test's list.
     */
    init {
        AdEventDispatcher.setListener(object : AdEventListener {
            override fun onAdEvent(oid: String, adInfo: ATAdInfo?) { dispatched += oid }
        })
    }

    @After
    fun clearListener() = AdEventDispatcher.setListener(null)

    @Test
    fun aShownVideoReportsItsImpressionAndIsNotShownAgainUntilReloaded() {
        RewardVideoLoader("tp_kb_unlock_rw", unit(1), unitListener).load(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val ad = loaded.single() as RewardedVideoAd

        val events = mutableListOf<String>()
        val caller = object : AdCallback {
            override fun onAdShowed() { events += "showed" }
            override fun onAdFailedToShow(errorMsg: String) { events += "failed" }
            override fun onAdClosed() { events += "closed" }
            override fun onReward() { events += "reward" }
        }
        ad.show(activity, caller)
        assertEquals(listOf("showed", "reward", "closed"), events)
        // One impression is reported, under the oid the loader was given.
        assertEquals(listOf("tp_kb_unlock_rw"), dispatched)

        // Not ready any more: nothing is shown and the caller hears nothing.
        events.clear()
        ad.show(activity, caller)
        // Unlike the AdMob wrapper above, this one does not call onAdFailedToShow either.
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun aBannerIsTheOnlyChildOfTheLastContainerItIsShownIn() {
        BannerAdLoader("kb_banner", unit(6), unitListener).load(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val banner = loaded.single() as BannerAdView

        // first starts hidden and holds an unrelated child, to show that showIn clears the child
        // and makes the container visible.
        val first = FrameLayout(activity).apply { addView(View(activity)); visibility = View.GONE }
        val second = FrameLayout(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(first); addView(second) })
        banner.showIn(first)
        assertEquals(1, first.childCount)
        assertEquals(View.VISIBLE, first.visibility)
        val bannerView = first.getChildAt(0)
        val width = activity.resources.displayMetrics.widthPixels
        // The banner's height is the screen width divided by 6.4, truncated; for example, a 320 px
        // wide screen gives 50 px.
        assertEquals((width / 6.4f).toInt(), bannerView.layoutParams.height)
        assertEquals(listOf("kb_banner"), dispatched)

        banner.showIn(second)
        // Moving the banner empties the old container and reuses the same view rather than making
        // a new one.
        assertEquals(0, first.childCount)
        assertSame(bannerView, second.getChildAt(0))
        // dispatched may grow on the second showIn, but only with kb_banner.
        assertTrue(dispatched.all { it == "kb_banner" })
    }
}
