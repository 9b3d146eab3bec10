/*
 * Drives the widget library page inside a Robolectric activity. Two widgets are added to the
 * small-size library through WidgetManager, the pager fragment is attached, and the test polls the
 * main looper until the first WidgetLibraryFragment page has bound at least two rows. It then
 * checks the order of the first two widget titles, and that tapping the second row adds one
 * Widget2x2Provider widget id. A second test feeds permission results straight to the page: a
 * denied background-location result (code 1112) starts nothing, while a denied fine-location
 * result (code 1111) opens the app-details settings screen.
 */
package com.kk.widget.library

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.widget.adapter.WidgetAdapter
import com.bralerix.app.widget.library.WidgetLibraryPagerFragment
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import com.widget.manager.WidgetManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import java.util.concurrent.TimeUnit

/**
 * The widget library of the Mine page: the widgets kept for a size are listed (newest first), and
 * tapping one pins it to the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetLibraryFragmentTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Checks done first, then runs 50 ms of main-looper time and sleeps 5 ms of real time, so work
     * finishing on background threads can post back to the main thread. It fails with "timed out"
     * once 10 seconds of wall-clock time pass without done returning true.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    private fun widget(base: String, key: String, type: Int, title: String) = Widget(
        key, type, 1, "${base}files/widget/bg_wide.png", "${base}files/widget/bg_wide.png",
        "${base}files/widget/bg_tall.png", title = title, textColor = "#FFFFFF"
    )

    @Test
    fun theLibraryListsTheKeptWidgetsAndPinsTheTappedOne() {
        val base = TestContentServer.start()
        val manager = AppWidgetManager.getInstance(context)
        // Pin requests are declared supported on the shadow manager before the page is built or
        // anything is tapped.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        // Flip is added first and Dynamic second; the title check below expects Dynamic first.
        WidgetManager.addWidgetToLibrary(WidgetSize.SMALL, widget(base, "lib_flip", 24, "Flip"))
        WidgetManager.addWidgetToLibrary(WidgetSize.SMALL, widget(base, "lib_dynamic", 16, "Dynamic"))

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        val pager = WidgetLibraryPagerFragment()
        // commitNow attaches the pager synchronously, so its child fragment manager can be polled
        // right away.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()

        lateinit var list: RecyclerView
        idleUntil {
            // The page or its view may not exist yet; returning false keeps the polling going.
            val page = pager.childFragmentManager.fragments.filterIsInstance<WidgetLibraryFragment>().firstOrNull()
            list = page?.view?.findViewById(com.synovik.inputmethod.R.id.rvWidgets) ?: return@idleUntil false
            // Measure and layout are forced at 1080x1920 on each pass so the RecyclerView binds
            // rows without waiting for a frame.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(1) != null
        }
        val adapter = list.adapter as WidgetAdapter
        // Themes to try follow the widgets; the two kept last come first.
        val titles = (0 until adapter.itemCount).mapNotNull { (adapter.getItem(it) as? Widget)?.title }
        // mapNotNull drops rows that are not Widget, so only the widget titles are compared, in
        // adapter order.
        assertEquals(listOf("Dynamic", "Flip"), titles.take(2))

        val small = ComponentName(context, Widget2x2Provider::class.java)
        // The count is read just before the tap, so ids already present cancel out. Position 1
        // holds Flip, by the order checked above.
        val before = manager.getAppWidgetIds(small).size
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Runs the work the click posted before the ids are counted again.
        ShadowLooper.idleMainLooper()
        assertEquals(before + 1, manager.getAppWidgetIds(small).size)
        controller.pause().stop().destroy()
    }

    @Test
    fun onlyARefusedLocationSendsTheUserToTheAppsSettings() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = WidgetLibraryPagerFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        var page: WidgetLibraryFragment? = null
        idleUntil {
            page = pager.childFragmentManager.fragments.filterIsInstance<WidgetLibraryFragment>().firstOrNull()
            page != null
        }
        // Fine location was granted; the answer to the background request that follows it.
        shadowOf(host.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        page!!.onRequestPermissionsResult(1112, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(shadowOf(host).nextStartedActivity)
        // Fine location refused for good.
        page!!.onRequestPermissionsResult(1111, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        // nextStartedActivity removes the intent it returns, so the null check above leaves
        // nothing queued that could be mistaken for this start.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).nextStartedActivity?.action)
    }
}
