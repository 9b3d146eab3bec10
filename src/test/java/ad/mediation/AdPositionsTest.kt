/*
 * Robolectric tests that drive AdManager through TestAds.apply, with an extra in-memory source
 * named "Test". They check the order in which unit values are requested and the listener events
 * that follow. Each test builds positions, calls show and runs the main looper with idle to
 * release posted callbacks. requested and events are instance lists, so each test starts with them
 * empty.
 */
package ad.mediation

import adlistener.AdListener
import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.cache.CachedAd
import ads.listener.AdUnitListener
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdId
import com.kk.valtara.config.AdPosition
import com.kk.valtara.config.AdUnit
import loader.BaseAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestAds
import valtara.manager.AdManager
import valtara.source.AdSource
import java.time.Duration

/**
 * How a config resolves into positions (ad/mediation, valtara/util/AdConfigConverter) and how a
 * position loads its units. Units of the source "Test" answer as their ids say: "ok…" loads,
 * "fail…" fails after load returns, "wait…" never answers.
 */
@RunWith(RobolectricTestRunner::class)
class AdPositionsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val requested = mutableListOf<String>()
    private val events = mutableListOf<String>()
    /**
     * Turns each callback into a string such as "loaded seq", so a whole sequence can be compared
     * with one assertEquals.
     */
    private val listener = object : AdListener {
        override fun onAdLoaded(oid: String) { events += "loaded $oid" }
        override fun onAdLoadError(oid: String, errorMsg: String) { events += "load error $oid" }
        override fun onAdShown(oid: String) { events += "shown $oid" }
        override fun onAdClosed(oid: String) { events += "closed $oid" }
    }

    private val testSource = object : AdSource {
        override val name = "Test"

        override fun createAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) =
            object : BaseAdLoader(oid, adUnit, adUnitListener) {
                // A "wait" unit matches neither branch, so its loader never reports back.
                override fun load(activity: Activity) {
                    requested += adUnit.value
                    when {
                        adUnit.value.startsWith("ok") -> onLoaded(CachedAd(oid, adUnit))
                        // The failure is posted rather than reported inside load, so the next unit
                        // is asked for only when the test runs idle.
                        adUnit.value.startsWith("fail") -> Handler(Looper.getMainLooper()).post { onError("no fill") }
                    }
                }
            }

        override fun createNativeAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdDisplayCallback? = null
    }

    /**
     * Each vararg list becomes one group. Within a group the first id gets the highest priority;
     * for example, [fail1, fail2] gives priorities 2 and 1.
     */
    private fun groups(oid: String, vararg groups: List<String>, loadStrategy: Int? = null, timeout: Long? = null, count: Int? = null) =
        AdPosition(oid = oid, format = 0, loadStrategy = loadStrategy, timeout = timeout, count = count,
            ads = groups.map { group -> group.mapIndexed { i, id -> AdId("Test", priority = group.size - i, value = id) } })

    /**
     * Runs the main-looper tasks due within millis of shadow time. idle() with no argument runs
     * what is due now, including the tasks that those tasks post.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun unitsAreTriedInTurnThenTheNextGroupAndALoadFailsOnlyWhenAllHave() {
        TestAds.apply(groups("seq", listOf("fail1", "fail2"), listOf("ok3")), groups("none", listOf("fail4")), extra = listOf(testSource))
        AdManager.addListener("seq", listener)
        AdManager.addListener("none", listener)

        // show returns true here although nothing has loaded yet, and only the first unit of the
        // first group has been asked for.
        assertTrue(AdManager.show(activity, "seq"))
        assertEquals(listOf("fail1"), requested)
        idle()
        assertEquals(listOf("fail1", "fail2", "ok3"), requested)
        assertTrue(AdManager.isReady("seq"))

        AdManager.show(activity, "none")
        idle()
        assertFalse(AdManager.isReady("none"))
        // The two failures in seq produce no error event, while none reports one load error once
        // its only unit has failed.
        assertEquals(listOf("loaded seq", "load error none"), events)
    }

    @Test
    fun parallelAsksForAllTimeoutMovesOnFromASilentUnitAndTheCountCapsTheCache() {
        // par loads both of its units at once (strategy 1). slow has strategy 2 with a 500 ms
        // timeout, so its silent first unit is abandoned only when that time has passed.
        TestAds.apply(groups("par", listOf("wait1", "wait2"), loadStrategy = 1),
            groups("slow", listOf("wait3", "ok4"), loadStrategy = 2, timeout = 500),
            groups("two", listOf("ok5"), count = 2), groups("taken", listOf("ok6")), extra = listOf(testSource))

        AdManager.show(activity, "par")
        assertEquals(listOf("wait1", "wait2"), requested)
        assertTrue(AdManager.isLoading("par", "Test"))

        requested.clear()
        AdManager.show(activity, "slow")
        // At 499 ms the timeout has not fired; one more millisecond reaches 500 and the next unit
        // is requested.
        idle(499)
        assertEquals(listOf("wait3"), requested)
        idle(1)
        assertEquals(listOf("wait3", "ok4"), requested)
        assertTrue(AdManager.isReady("slow"))

        requested.clear()
        AdManager.show(activity, "two")
        AdManager.show(activity, "two")
        // Each of the two show calls requests a load, and the cache then holds two ads.
        assertEquals(listOf("ok5", "ok5"), requested)
        assertEquals(2, AdSceneManager.getAds("two").size)

        // An ad that a listener takes as it comes in still counted: no new load follows.
        requested.clear()
        AdManager.addListener("taken", object : AdListener {
            override fun onAdLoaded(oid: String) { AdSceneManager.getAd(oid) }
        })
        AdManager.show(activity, "taken")
        assertEquals(listOf("ok6"), requested)
    }

    @Test
    fun aShareShowsItsPositionsAdsUnderItsOwnNameAndAChainFallsToItsNextPosition() {
        TestAds.apply(TestAds.position("base_i", 0, "AdMob" to "admob-inter"),
            TestAds.position("bad_i", 0, "Test" to "fail-inter"),
            TestAds.position("banner_b", 6, "AdMob" to "admob-banner"),
            AdPosition(oid = "no_source", format = 0, ads = listOf(listOf(AdId(priority = 1, value = "x")))),
            extra = listOf(testSource),
            shares = mapOf("share_i" to "base_i"),
            chains = mapOf("chain_i" to listOf("bad_i", "base_i"), "mixed" to listOf("base_i", "banner_b")))

        AdManager.addListener("share_i", listener)
        // share_i has no units of its own. Its ads come from base_i but reach the listener under
        // the name share_i.
        AdManager.show(activity, "share_i")
        idle()
        assertNotNull(AdManager.createAdUnit(activity, "share_i"))
        assertEquals(listOf("loaded share_i", "shown share_i", "closed share_i"), events)

        events.clear()
        AdManager.addListener("chain_i", listener)
        AdManager.show(activity, "chain_i")
        // bad_i's unit fails only after idle, so before that chain_i has not moved on to base_i
        // and has not loaded.
        assertEquals(listOf("fail-inter"), requested)
        assertFalse(events.contains("loaded chain_i"))
        idle()
        assertTrue(events.contains("loaded chain_i"))
        assertTrue(AdManager.isReady("chain_i"))

        // A chain mixing full-screen and banner positions, and a unit without a source, are left out.
        assertFalse(AdManager.show(activity, "mixed"))
        assertFalse(AdManager.show(activity, "no_source"))
    }
}
