package com.bralerix.app.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.BatteryManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.source.LocalDataSource
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import com.bralerix.app.ui.widget.home.WidgetHomeFragment
import com.bralerix.app.ui.widget.list.WidgetListFragment
import com.bralerix.widget.RatioCardView
import com.kk.widget.model.WidgetSize
import com.kk.widget.R as WidgetR
import com.kk.widget.provider.Widget2x2Provider
import com.synovik.inputmethod.databinding.ActivityWidgetContentBinding
import com.synovik.inputmethod.databinding.FragmentHomeWidgetBinding
import com.synovik.inputmethod.databinding.FragmentWidgetInstallBinding
import com.widget.manager.WidgetManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.TestContentServer
import java.util.concurrent.TimeUnit

/**
 * The widget pages as the home tab shows them: categories as tabs, a category's widgets, one
 * widget's detail with its three sizes, the rewarded unlock and the pin to the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetJourneyTest {
    @get:Rule val ads = AppAds()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val pinned = mutableListOf<Int>()

    /** The launcher's ids start again at 1 in each test: the widgets placed here are removed as a user removes them. */
    @After
    fun removePinnedWidgets() {
        pinned.forEach { WidgetManager.removeWidget(it, context, WidgetSize.SMALL) }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun aLockedWidgetFromTheHomeListIsUnlockedByTheRewardedAdAndPinnedToTheHomeScreenWhereItDraws() {
        TestContentServer.start()
        ads.start()
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true)

        // Home: one tab per category of the content server.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = WidgetHomeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val homeBinding = FragmentHomeWidgetBinding.bind(home.requireView())
        idleUntil { homeBinding.tabLayout.tabCount == 2 }
        assertEquals("Clocks", homeBinding.tabLayout.getTabAt(0)?.text)

        // The first category's list; its third widget ("Flip") is locked.
        lateinit var list: RecyclerView
        idleUntil {
            val page = home.childFragmentManager.fragments.filterIsInstance<WidgetListFragment>().firstOrNull()
            list = page?.view?.findViewById(com.synovik.inputmethod.R.id.recyclerView) ?: return@idleUntil false
            laidOut(list).findViewHolderForAdapterPosition(2) != null
        }
        val (detail, binding) = detailOf(host, list, 2)

        // Detail: the widget in its three sizes, the unlock button while it is locked.
        idleUntil { binding.btnUnlock.visibility == View.VISIBLE }
        binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        binding.recyclerView.layout(0, 0, 1080, 600)
        val cells = (1..3).map { binding.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView }
        // 2x2 and 4x4 are square, 4x2 twice as wide as tall; the 2x2 cell is the narrowest.
        assertEquals(listOf(1f, 2f, 1f), cells.map { it.findViewById<RatioCardView>(com.synovik.inputmethod.R.id.cardView).ratio })
        assertTrue(cells[0].layoutParams.width < cells[1].layoutParams.width)
        assertEquals(cells[1].layoutParams.width, cells[2].layoutParams.width)

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        binding.btnUnlock.performClick()
        idleUntil { binding.btnApply.visibility == View.VISIBLE }
        // The unlock is written in the background after the button shows.
        idleUntil { runBlocking { LocalDataSource.getUnlockedWidgets() }.any { it.title == "Flip" } }

        // Install: the shown size (2x2); the launcher shows its first picture.
        val widgetId = install(detail, binding)
        assertTrue(WidgetManager.loadLibrary()[WidgetSize.SMALL.ordinal].orEmpty().any { it.title == "Flip" })
        idleUntil { picture(widgetId) != null }
    }

    @Test
    fun theBatteryWidgetIsPlacedFromItsListAndDrawnWithTheLevel() {
        TestContentServer.start()
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WidgetListFragment.newInstance("w_more", "More")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(com.synovik.inputmethod.R.id.recyclerView)
        idleUntil { laidOut(list).findViewHolderForAdapterPosition(0) != null }
        val (detail, binding) = detailOf(host, list, 0)

        // Free: it is placed at once, and the launcher shows it with the level and its band's picture.
        idleUntil { binding.btnApply.visibility == View.VISIBLE }
        val widgetId = install(detail, binding)
        idleUntil { picture(widgetId) != null }
        assertEquals("57%", shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById<TextView>(WidgetR.id.tv_battery).text)
    }

    /** The picture the launcher shows for the placed widget, once it has a view. */
    private fun picture(widgetId: Int) =
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId)?.findViewById<ImageView>(WidgetR.id.k)?.drawable

    private fun smallWidgetIds() = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, Widget2x2Provider::class.java))

    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Taps the widget at [position] of [list] and opens the detail screen that it asks for. */
    private fun detailOf(host: FragmentActivity, list: RecyclerView, position: Int): Pair<WidgetContentActivity, ActivityWidgetContentBinding> {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(WidgetContentActivity::class.java.name, started.component?.className)
        val detail = Robolectric.buildActivity(WidgetContentActivity::class.java, started).setup().get()
        return detail to ActivityWidgetContentBinding.bind((detail.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
    }

    /** Apply, then Save in the install sheet: the shown size goes to the widget library and is pinned; returns its new id. */
    private fun install(detail: WidgetContentActivity, binding: ActivityWidgetContentBinding): Int {
        val before = smallWidgetIds().toSet()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        binding.btnApply.performClick()
        ShadowLooper.idleMainLooper()
        val install = detail.supportFragmentManager.findFragmentByTag("widget_install") as WidgetInstallFragment
        FragmentWidgetInstallBinding.bind(install.requireView()).tvSave.performClick()
        idleUntil { smallWidgetIds().any { it !in before } }
        val widgetId = smallWidgetIds().single { it !in before }.also { pinned += it }
        // Saved under its id once the launcher has placed it.
        idleUntil { WidgetManager.loadWidget(widgetId, WidgetSize.SMALL.ordinal) != null }
        return widgetId
    }
}
