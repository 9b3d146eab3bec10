/*
 * Opens the theme pack guide through ThemePackGuideActivity.start, as a caller does, then switches
 * between its two pages and reads their step lists. The row helper finds a page's fragment by the
 * tag f plus the page index, scrolls that page's RecyclerView and returns one row's text, so rows
 * beyond the first screen still have a bound view holder. Tab heights and the title size are
 * compared with dp and sp values converted through the display density.
 */
package com.bralerix.app.guide

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import com.synovik.inputmethod.databinding.ActivityThemePackGuideBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ThemePackGuideActivityTest {

    /** The text of one row of a page's step list, scrolled into view as the user would. */
    private fun row(activity: ThemePackGuideActivity, page: Int, position: Int): String {
        // A page whose fragment was never created has no such tag, and the !! then throws.
        val list = activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(position)
        // Scrolling only requests a layout; idling the looper runs it so the holder at position is
        // bound.
        ShadowLooper.idleMainLooper()
        return (list.findViewHolderForAdapterPosition(position)!!.itemView as TextView).text.toString()
    }

    @Test
    fun theUserPagesFromTheWidgetStepsToTheIconSteps() {
        // Opened on the widget guide, as the widget install page does.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start records its intent on the from activity's shadow; nextStartedActivity hands that
        // intent to the built guide, so page index 1 arrives through the real extras.
        ThemePackGuideActivity.start(from, 1)
        val activity = Robolectric.buildActivity(ThemePackGuideActivity::class.java, shadowOf(from).nextStartedActivity)
            .setup().get()
        ShadowLooper.idleMainLooper()
        val binding = ActivityThemePackGuideBinding.bind((activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))

        assertEquals(1, binding.viewPager.currentItem)
        // The selected tab is 68dp tall and the other 58dp, both compared as whole pixels after
        // toInt.
        assertEquals(68.dpToPx().toInt(), binding.widgetTab.layoutParams.height)
        assertEquals(58.dpToPx().toInt(), binding.iconTab.layoutParams.height)
        assertEquals(activity.getString(R.string.theme_pack_guide_step1), row(activity, 1, 0))
        // Row 13 of page 1 is a string formatted with the short keyboard name, so the expected
        // text is formatted the same way.
        assertEquals(activity.getString(R.string.widget_guide5, activity.getString(R.string.english_ime_name_short)),
            row(activity, 1, 13))

        // The icon tab turns the page and raises its own tab.
        binding.iconTab.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, binding.viewPager.currentItem)
        assertEquals(68.dpToPx().toInt(), binding.iconTab.layoutParams.height)
        assertEquals(58.dpToPx().toInt(), binding.widgetTab.layoutParams.height)
        // 16sp in pixels is 16 times scaledDensity; the 0.01 tolerance absorbs float rounding.
        assertEquals(16f * activity.resources.displayMetrics.scaledDensity, binding.iconTV.textSize, 0.01f)
        assertEquals(activity.getString(R.string.icon_guide2), row(activity, 0, 4))

        // Back in the toolbar leaves the guide.
        (0 until binding.toolbar.childCount).map { binding.toolbar.getChildAt(it) }
            .first { it !is TextView && it.visibility == View.VISIBLE }.performClick()
        // The back control is found as the toolbar's first visible child that is not a TextView;
        // isFinishing is read with no looper idle, so the click finishes the activity at once.
        assertTrue(activity.isFinishing)
    }
}
