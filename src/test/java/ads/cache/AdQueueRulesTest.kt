/*
 * Robolectric tests of how long, and in what order, a position's cache hands out ads. One test
 * moves the shadow system clock past the ad's lifetime and checks isReady. The other lets a
 * higher-priority unit finish loading after a lower one and checks that getAd still returns it
 * first.
 */
package ads.cache

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import ads.listener.AdUnitListener
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdUnit
import loader.BaseAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.TestAds
import valtara.manager.AdManager
import valtara.source.AdSource
import java.time.Duration

/**
 * Which loaded ads a position's cache hands out, and for how long.
 */
@RunWith(RobolectricTestRunner::class)
class AdQueueRulesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aCachedAdIsOfferedForFiftyMinutesAndThenDropped() {
        TestAds.apply(TestAds.position("home_i", 0, "AdMob" to "admob-inter", refill = 0))
        AdManager.show(activity, "home_i")
        // Lets the load finish, so the ad is in the cache before the clock moves.
        shadowOf(Looper.getMainLooper()).idle()

        ShadowSystemClock.advanceBy(Duration.ofMinutes(50))
        // Exactly 50 minutes after loading, the ad is still ready; one second more and it is gone.
        assertTrue(AdManager.isReady("home_i"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertFalse(AdManager.isReady("home_i"))
    }

    @Test
    fun theHigherPriorityAdIsHandedOutFirstWhateverOrderTheyLoadedIn() {
        // Units of the source "Test" load at once, except "held…" ones, which load when told.
        val held = mutableListOf<() -> Unit>()
        val testSource = object : AdSource {
            override val name = "Test"

            override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) =
                object : BaseAdLoader(oid, adUnit, adUnitListener) {
                    override fun load(activity: Activity) {
                        val ad = object : ViewAd(oid, adUnit) {
                            override fun release() {}
                            override fun showIn(parent: ViewGroup) {}
                        }
                        // held collects one deferred onLoaded for each held unit. The other units
                        // report inside load, before show returns.
                        if (adUnit.value.startsWith("held")) held += { onLoaded(ad) } else onLoaded(ad)
                    }
                }

            override fun createNativeAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdDisplayCallback? = null
        }
        TestAds.apply(TestAds.position("order_b", 6, "Test" to "held-high", "Test" to "now-low", loadStrategy = 1),
            extra = listOf(testSource))

        AdManager.show(activity, "order_b")
        // single() also checks that exactly one unit was held. Invoking it loads held-high after
        // now-low is already cached.
        held.single().invoke()
        assertEquals("held-high", AdManager.getAd("order_b")?.adUnit?.value)
        // Each getAd call removes the ad it returns, so the second call yields the lower-priority
        // one.
        assertEquals("now-low", AdManager.getAd("order_b")?.adUnit?.value)
    }
}
