/*
 * Opens CategoryCommonActivity with the intent the recommend page builds for the "cf_popular"
 * cool-font category and the ZalleRio list fragment, with the test content server running. It
 * checks the title and waits for the list to hold three fonts. It then taps the second row and
 * expects ZalleRioContentActivity to start with the category key. Finally it checks that the back
 * icon finishes the page.
 */
package com.bralerix.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.zallerio.ZalleRioContentActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil

/** The category page as the recommend page opens it for a cool-font category. */
@RunWith(RobolectricTestRunner::class)
class CategoryCommonActivityTest {

    @Test
    fun aCoolFontCategoryListsItsFontsAndATapOpensTheFont() {
        TestContentServer.start()
        val intent = CategoryCommonActivity.createIntent(
            ApplicationProvider.getApplicationContext(), "cf_popular", "Cool fonts", "recommend_page",
            CategoryCommonActivity.ZALLERIO_LIST_FRAGMENT
        )
        val activity = Robolectric.buildActivity(CategoryCommonActivity::class.java, intent).setup().get()
        assertEquals("Cool fonts", activity.findViewById<TextView>(R.id.name).text.toString())

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for any items before asserting the exact count means a wrong count fails on the
        // assertion rather than timing out in the wait.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter!!.itemCount)

        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        // A layout pass is needed for the row to have a view holder; position 1 is one of the font
        // rows.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The start is awaited rather than checked right after the tap.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ZalleRioContentActivity::class.java.name, started.component?.className)
        assertEquals("cf_popular", started.getStringExtra("extra_cool_font_category_key"))

        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
