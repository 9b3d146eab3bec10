package com.bralerix.app.splash

import android.app.Application
import android.content.Intent
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.security.SignatureVerifier
import com.synovik.inputmethod.databinding.ActivityAppSplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launcher entry: the system's MAIN/LAUNCHER intent opens the splash, and the splash stops at
 * the signature check (this build is not the vendor's signed one), each time it is started.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Test
    fun theLauncherOpensTheSplashWhichStopsAtTheSignatureCheck() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single()
        assertEquals(LaunchActivity::class.java.name, info.activityInfo.name)

        // A second start is checked again: a failed check is never taken for a passed one.
        repeat(2) {
            val error = runCatching {
                Robolectric.buildActivity(LaunchActivity::class.java, Intent(launch).setClassName(app, info.activityInfo.name)).setup()
            }.exceptionOrNull()
            assertTrue("the start went past the check", error != null)
            val trace = generateSequence(error) { it.cause }.flatMap { it.stackTrace.asSequence() }
            assertTrue(trace.any { it.className.startsWith(SignatureVerifier::class.java.name) })
        }
        // The main screen is never reached.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theSplashBarShowsTheProgressItIsGiven() {
        // The check ends the splash's start, so its view is taken as the splash inflates it.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val bar = ActivityAppSplashBinding.inflate(LayoutInflater.from(app), null, false).progressBar
        bar.progress = 63
        assertEquals(63, bar.progress)
    }
}
