package com.bralerix.app.splash

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The splash's wait for its ad: with no ad to be had, the bar runs while it waits and the splash
 * ends once, when the wait is over; a second start changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    @Test
    fun withNoAdTheSplashEndsOnceWhenItsWaitIsOver() {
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
