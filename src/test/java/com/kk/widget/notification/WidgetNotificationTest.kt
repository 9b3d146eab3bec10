package com.kk.widget.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.kk.widget.provider.Widget2x2Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The widget notification service as the app starts it: only once a widget is on the home screen,
 * then in the foreground with its silent channel, re-sent on every start.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetNotificationTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Runs the start-up step that AppInitializer takes after the signature check (which no unsigned
     * build passes) until it has had its chance to start the service.
     */
    private fun startAndWait(): Intent? {
        start()
        val end = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedService
            Thread.sleep(20)
        }
        return started
    }

    @Test
    fun aPlacedWidgetStartsTheServiceInTheForeground() {
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget2x2Provider::class.java, android.R.layout.simple_list_item_1)
        // The notification opens the app's launcher screen, which is not in the build yet: one stands in for it.
        val launcher = ComponentName(app.packageName, "app.Launcher")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })

        val started = startAndWait()
        assertEquals(ComponentName(app, WidgetNotificationService::class.java), started?.component)

        val controller = Robolectric.buildService(WidgetNotificationService::class.java, started).create()
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertNotNull(notification)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("com.kk.widget")
        assertNull(channel.sound)
        assertEquals(false, channel.shouldVibrate())
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(started, 0, 1))
    }

    @Test
    fun noWidgetNoService() {
        assertNull(startAndWait())
    }
}
