package com.bralerix.app.main.navigation

import android.app.Activity
import android.view.View
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The main screen's bottom navigation as the main screen uses it: a tap selects its tab and tells
 * the listener; setting the tab from code changes only what shows.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationMainViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = NavigationMainView(activity, null).also { activity.setContentView(it) }
    private val picked = mutableListOf<Int>()

    init {
        view.setListener { picked += it }
    }

    private fun item(id: Int) = view.findViewById<View>(id)

    @Test
    fun aTappedTabIsSelectedAloneAndReported() {
        item(R.id.naviThemes).performClick()
        assertEquals(listOf(2), picked)
        assertTrue(item(R.id.naviThemes).findViewById<View>(R.id.ivIcon).isSelected)
        assertFalse(item(R.id.naviZalleRio).findViewById<View>(R.id.ivIcon).isSelected)

        // Both DIY views lead to tab 3, and only the DIY icon carries its selection.
        item(R.id.bgNaviDiy).performClick()
        assertEquals(listOf(2, 3), picked)
        assertTrue(item(R.id.ivNaviDiy).isSelected)
        assertFalse(item(R.id.naviThemes).findViewById<View>(R.id.ivIcon).isSelected)
    }

    @Test
    fun settingTheTabFromCodeSelectsItWithoutReportingIt() {
        view.setCurrentTab(5)
        assertTrue(item(R.id.naviHighlight).findViewById<View>(R.id.tvContent).isSelected)
        assertFalse(item(R.id.ivNaviDiy).isSelected)
        assertEquals(emptyList<Int>(), picked)
    }
}
