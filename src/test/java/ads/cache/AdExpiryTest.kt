package ads.cache

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import testing.TestAds
import valtara.manager.AdManager
import java.time.Duration

/**
 * How long a loaded ad stays usable in its position's cache.
 */
@RunWith(RobolectricTestRunner::class)
class AdExpiryTest {
    @Test
    fun aCachedAdIsOfferedForFiftyMinutesAndThenDropped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestAds.apply(TestAds.position("home_i", 0, "AdMob" to "admob-inter", refill = 0))
        AdManager.show(activity, "home_i")

        ShadowSystemClock.advanceBy(Duration.ofMinutes(50))
        assertTrue(AdManager.isReady("home_i"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertFalse(AdManager.isReady("home_i"))
    }
}
