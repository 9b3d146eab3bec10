/*
 * Pins each kind of widget through WidgetManager against Robolectric's shadow AppWidgetManager,
 * then waits until the launcher's copy of the widget's views shows what the helper drew. setUp
 * starts the content server, whose base address feeds every image address a widget gets, allows
 * pin requests and fixes the battery capacity. pinAndDraw takes the new id as the one the provider
 * lacked before the pin, records it in pinned and polls with waitFor, which idles the main looper
 * between checks. The weather tests also feed a location fix, or point RetrofitClient at a dead
 * port.
 */
package widgethelper

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.network.RetrofitClient
import com.kk.widget.R
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.WidgetType
import com.kk.widget.provider.Widget2x2Provider
import com.widget.manager.LocationUpdateListener
import com.widget.manager.WeatherRepository
import com.widget.manager.WidgetManager
import java.net.ServerSocket
import kotlin.jvm.internal.Ref
import network.HttpClientProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppWidgetManager
import testing.TestContentServer

/**
 * Each kind of home-screen widget, pinned through WidgetManager as the app pins it, drawn by its
 * helper for the id that the launcher gave it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenWidgetsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val appWidgetManager = AppWidgetManager.getInstance(context)
    private val shadowManager: ShadowAppWidgetManager = shadowOf(appWidgetManager)
    /**
     * Set in setUp from TestContentServer.start(); widget() appends file paths straight to it, so
     * the value must end with a slash for the addresses to be valid.
     */
    private lateinit var base: String
    /**
     * Ids pinned in the current test; they are all removed as SMALL widgets, the only size
     * pinAndDraw pins.
     */
    private val pinned = mutableListOf<Int>()

    @Before
    fun setUp() {
        base = TestContentServer.start()
        // Robolectric's shadow reports pinning as unsupported unless told otherwise, and
        // pinAndDraw asserts that requestPinWidget returns true.
        shadowManager.setRequestPinAppWidgetSupported(true)
        // 57 is the capacity that statusWidgetShowsBatteryRow expects to read back as "57%".
        shadowOf(context.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57)
    }

    /** The launcher's ids start again at 1 in each test: the widgets placed here are removed as a user removes them. */
    @After
    fun removePinnedWidgets() {
        pinned.forEach { WidgetManager.removeWidget(it, context, WidgetSize.SMALL) }
    }

    /**
     * Every image address of the widget points at bg_wide.png on the test server, so a bitmap
     * wider than tall comes from these defaults.
     */
    private fun widget(key: String, type: Int, layout: Int = 1) =
        Widget(key, type, layout, "${base}files/widget/bg_wide.png", "${base}files/widget/bg_wide.png", "${base}files/widget/bg_wide.png")

    /** Pins [widget] as a small widget and waits until its first drawing reached the launcher. */
    private fun pinAndDraw(widget: Widget, drawn: (View) -> Boolean = { it.image(R.id.v) != null }): Int {
        // The new id is the single one missing from this set after the pin; single() fails if the
        // pin added no id or more than one.
        val before = appWidgetManager.getAppWidgetIds(ComponentName(context, Widget2x2Provider::class.java)).toSet()
        assertTrue(WidgetManager.requestPinWidget(context, WidgetSize.SMALL, widget))
        val widgetId = appWidgetManager.getAppWidgetIds(ComponentName(context, Widget2x2Provider::class.java))
            .single { it !in before }
        pinned += widgetId
        // getViewFor gives null until views were pushed for this id, which the ?. and == true
        // treat as not drawn yet.
        waitFor { shadowManager.getViewFor(widgetId)?.let(drawn) == true }
        return widgetId
    }

    /**
     * Null when the view is absent or its drawable is not a bitmap, so callers can wait on it
     * rather than crash.
     */
    private fun View.image(id: Int) = (findViewById<ImageView>(id)?.drawable as? BitmapDrawable)?.bitmap

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // The condition is checked before any idling, so one already true returns at once;
        // otherwise the test fails with "not drawn in time" after 20 seconds.
        while (!condition()) {
            assertTrue("not drawn in time", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun pinnedWidgetIsSavedUnderItsNewIdAndDrawn() {
        val widgetId = pinAndDraw(widget("pin-quote", WidgetType.DAILY_QUOTE).apply { dailyQuote = "Carpe diem" })
        assertEquals(widgetId, WidgetManager.loadWidget(widgetId, WidgetSize.SMALL.ordinal)?.widgetId)
    }

    @Test
    fun statusWidgetShowsBatteryRow() {
        // This widget draws into view k, so it is waited on there instead of the default v.
        val widgetId = pinAndDraw(widget("status", WidgetType.EQUIPMENT_PANEL)) { it.image(R.id.k) != null }
        assertEquals("57%", shadowManager.getViewFor(widgetId).text(R.id.M))
    }

    @Test
    fun clockCalendarQuoteWidgetsDrawTheirCapturedFace() {
        for ((key, type) in listOf("clock" to WidgetType.DIGITAL_CLOCK, "calendar" to WidgetType.CALENDAR, "quote" to WidgetType.DAILY_QUOTE)) {
            val widgetId = pinAndDraw(widget(key, type).apply { dailyQuote = "Stay curious" })
            // key as the message names which of the three widgets had no picture.
            assertNotNull(key, shadowManager.getViewFor(widgetId).image(R.id.v))
        }
    }

    @Test
    fun weatherWidgetFetchesTheForecastForTheDeviceLocation() {
        val locationManager = context.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix at 48.86, 2.35 is given to the GPS provider before pinning; the assertions then
        // expect the place name formatted from these coordinates and five daily entries.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.86
            longitude = 2.35
            time = System.currentTimeMillis()
        })
        pinAndDraw(widget("weather", WidgetType.WEATHER))
        val weather = WeatherRepository.getCurrentWeather()!!
        assertEquals("48.86°N 2.35°E", weather.countryName)
        assertEquals(5, weather.day?.size)
    }

    @Test
    fun aFixWhoseWeatherLookupFailsStillAnswersWhenNoWeatherIsKept() {
        // Nothing answers at the weather server's address.
        val closedPort = ServerSocket(0).use { it.localPort }
        RetrofitClient.init(HttpClientProvider.okHttpClient(), "http://localhost:$closedPort/")
        // Clearing the stored weather leaves nothing to fall back on when the lookup fails.
        WeatherRepository.setCurrentWeather(null)
        var answered = false
        // The listener gets fresh empty refs and the real LocationManager; its callback only
        // records that it ran.
        val listener = LocationUpdateListener(Ref.ObjectRef(), Ref.BooleanRef(),
            context.getSystemService(LocationManager::class.java)) { answered = true }
        listener.onLocationChanged(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.86
            longitude = 2.35
        })
        // Passes once the callback runs after the failed lookup; otherwise waitFor fails after 20
        // seconds.
        waitFor { answered }
    }

    @Test
    fun tapOnSwitchWidgetShowsTheNextImage() {
        val widget = widget("switch", WidgetType.CLICK_CHANGE).apply {
            imagesS = arrayListOf("${base}files/widget/bg_wide.png", "${base}files/widget/bg_tall.png")
        }
        val widgetId = pinAndDraw(widget) { it.image(R.id.k) != null }
        val first = shadowManager.getViewFor(widgetId).image(R.id.k)!!
        // The first image must be the wide one, so the later wait for a taller-than-wide bitmap
        // proves that the tap switched it.
        assertTrue(first.width > first.height)
        shadowManager.getViewFor(widgetId).findViewById<View>(R.id.click_area).performClick()
        waitFor { shadowManager.getViewFor(widgetId).image(R.id.k)?.let { it.width < it.height } == true }
    }

    @Test
    fun gifWidgetAdvancesToTheNextFrame() {
        val widget = widget("gif", WidgetType.DYNAMICS).apply {
            backgroundS = arrayListOf("${base}files/widget/bg_wide.png", "${base}files/widget/bg_tall.png")
        }
        // The frames are the wide image and then the tall one. Waiting first for wide and then for
        // tall shows the frame advancing with no tap.
        val widgetId = pinAndDraw(widget) { it.image(R.id.k)?.let { bmp -> bmp.width > bmp.height } == true }
        waitFor { shadowManager.getViewFor(widgetId).image(R.id.k)?.let { it.width < it.height } == true }
    }
}
