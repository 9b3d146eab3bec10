package com.bralerix.app.splash

import android.app.Activity
import com.bralerix.app.ad.AdManager
import com.bralerix.app.ad.CompletionListener
import feature.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.waitUntil
import java.util.concurrent.TimeUnit

/**
 * The splash's ad. The splash screen itself stops at the signature check, so its steps after the
 * check are taken here as its onCreate takes them: the splash starts, the ad set-up runs, and the
 * splash ad is loaded once the ad SDKs report ready; the splash ends by showing its ad.
 */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    @get:Rule val ads = AppAds()

    @Test
    fun theSplashShowsItsAdAndHandsOnToTheMainScreenWhenItCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val model = SplashViewModel()
        val progress = mutableListOf<Int>()
        var shown = false
        var main = false
        model.progress.observeForever { progress += it }
        model.showSplashEvent.observeForever { it.getContentIfNotHandled()?.let { shown = FeatureFlags.tryShowSplashAd(activity) } }
        model.enterMainEvent.observeForever { it.getContentIfNotHandled()?.let { main = true } }

        model.startSplash(activity, activity.intent)
        AdManager.addInitCompleteListener(CompletionListener { model.loadSplashAd(activity) })
        ads.start()
        waitUntil { main }
        assertTrue(shown)
        // The ad was ready before the splash's wait was over.
        assertTrue(progress.last() < 90)
    }

    @Test
    fun withNoAdTheSplashEndsOnceWhenItsWaitIsOver() {
        // The ad set-up hasn't run: the splash ad has no position.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val model = SplashViewModel()
        val progress = mutableListOf<Int>()
        var ends = 0
        model.progress.observeForever { progress += it }
        model.showSplashEvent.observeForever { it.getContentIfNotHandled()?.let { ends++ } }

        model.startSplash(activity, activity.intent)
        model.loadSplashAd(activity)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0, ends)
        assertEquals(true, progress.last() in 1..89)

        model.startSplash(activity, activity.intent)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(1, ends)
        assertEquals(90, progress.last())
        assertEquals(progress.sorted(), progress)
    }
}
