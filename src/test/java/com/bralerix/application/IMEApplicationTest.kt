/*
 * Checks that the application Robolectric builds from the manifest is the same object that
 * IMEApplication.getInstance() and AppInstance's context hand out, and that it records the
 * component of the activity paused last.
 */
package com.bralerix.application

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IMEApplicationTest {
    @Test
    fun startsFromTheManifestAndHandsOutItsContext() {
        val app = ApplicationProvider.getApplicationContext<IMEApplication>()
        assertSame(app, IMEApplication.getInstance())
        assertSame(app, AppInstance.getInstance().context)
    }

    @Test
    fun remembersTheActivityThatPausedLast() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // After setup, pausing the plain Activity built here must leave that activity's class name
        // as the application's record.
        controller.pause()
        assertEquals(Activity::class.java.name, IMEApplication.getInstance().lastPausedActivityComponentName?.className)
    }
}
