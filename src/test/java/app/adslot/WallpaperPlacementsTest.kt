/*
 * Sets up one AdMob-backed position, wp_detail_enter_i, with a show limit of 1, and drives it
 * through WallpaperDetailEnterInterstitial: load, idle the main looper, check ready, then show.
 * The listener records load, show and close callbacks. That lets the test check both that the
 * position refills after the close and that a second show is refused without any callback.
 */
package app.adslot

import adlistener.AdListener
import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestAds

@RunWith(RobolectricTestRunner::class)
class WallpaperPlacementsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theDetailInterstitialLoadsThroughItsSourceAndShowsOnlyAsOftenAsItsLimitAllows() {
        // limit = 1 lets the position show once; a later canShow returns false even though an ad
        // is loaded.
        TestAds.apply(TestAds.position("wp_detail_enter_i", 0, "AdMob" to "admob-inter", limit = 1))
        val events = mutableListOf<String>()
        val listener = object : AdListener {
            override fun onAdLoaded(oid: String) { events += "loaded $oid" }
            override fun onAdShown(oid: String) { events += "shown" }
            override fun onAdClosed(oid: String) { events += "closed" }
        }

        WallpaperDetailEnterInterstitial.addListener(listener)
        WallpaperDetailEnterInterstitial.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WallpaperDetailEnterInterstitial.isReady())
        // canShow returning true means the ad was shown; shown and closed are in the list after
        // the next idle.
        assertTrue(WallpaperDetailEnterInterstitial.canShow(activity))
        shadowOf(Looper.getMainLooper()).idle()
        // The closed ad is replaced (the position refills).
        val shownOnce = listOf("loaded wp_detail_enter_i", "shown", "closed", "loaded wp_detail_enter_i")
        assertEquals(shownOnce, events)

        // Loaded again, but the one show the position allows is used up.
        assertTrue(WallpaperDetailEnterInterstitial.isReady())
        // The refusal leaves events unchanged, so no show callback fired.
        assertFalse(WallpaperDetailEnterInterstitial.canShow(activity))
        assertEquals(shownOnce, events)
    }
}
