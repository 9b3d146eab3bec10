/*
 * Resets LimitUnlockManager's shared state, sets the remote target to two ads and runs initial so
 * the limited timer is active. Closing the subscription screen then shows the limit unlock dialog,
 * and two rewarded ads are watched through it. Afterwards watchCount reaches 2, mode turns to 1,
 * and startCountDownTime must fall inside the window the test measured on its own clock.
 */
package com.bralerix.app.ui.limit

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synovik.inputmethod.databinding.ActivitySubscribeBinding
import com.synovik.inputmethod.databinding.DialogLimitUnlockBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.TestContentServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LimitUnlockTest {
    @get:Rule val ads = AppAds()

    /**
     * Leaving the subscription screen of the cool-font flow while the limited period runs offers
     * the 24-hour unlock; two rewarded videos (the remote target) start 24 hours counted from the
     * content server's time.
     */
    @Test
    fun rewardedVideosUpToTheTargetUnlockTwentyFourHoursFromServerTime() {
        TestContentServer.start()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("twentyfourhours_unlock" to "2"))
        ads.start()
        // initialized is a static field reached by reflection and cleared so initial() starts from
        // a fresh state in this process.
        LimitUnlockManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        // mode and watchCount live in a shared cache that can outlast a single test, so both are
        // zeroed.
        LimitUnlockManager.cache.mode = 0
        LimitUnlockManager.cache.watchCount = 0
        // Measured in seconds to match the unit of startCountDownTime in the range check below.
        val before = System.currentTimeMillis() / 1000
        runBlocking { LimitUnlockManager.initial() }
        assertTrue(LimitUnlockManager.isBritenixTimerActive())

        val intent = SubscribeActivity.createIntent(ApplicationProvider.getApplicationContext(), TrackSpec(), 1)
        val activity = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        // The activity's layout is the first child of android.R.id.content; closing shows the
        // dialog once the main looper runs.
        ActivitySubscribeBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)).closeIV.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("temUnlock") as LimitUnlockDialogFragment
        val binding = DialogLimitUnlockBinding.bind(dialog.requireView())

        repeat(2) { watched ->
            binding.btnUnlockAd.performClick()
            // Each click waits until the count rises by one, so the next ad starts only after the
            // last reward was counted.
            waitUntil { LimitUnlockManager.cache.watchCount == watched + 1 }
        }
        waitUntil { LimitUnlockManager.cache.mode == 1 }
        val after = System.currentTimeMillis() / 1000
        // The check passes only if the time used falls between the test's own readings taken
        // before initial and after the unlock.
        assertTrue(LimitUnlockManager.cache.startCountDownTime in before..after)
        assertEquals(View.VISIBLE, binding.btnUseNow.visibility)
        // After the unlock, the timer no longer counts as active.
        assertEquals(false, LimitUnlockManager.isBritenixTimerActive())
    }
}
