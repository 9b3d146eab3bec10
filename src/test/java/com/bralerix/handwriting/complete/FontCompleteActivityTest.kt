/*
 * Saves a one-letter font with an empty name through FontEventHub. It then builds the result page
 * from the intent that FontPageNavigator.openFontResult records on a bare starter activity. Naming
 * and saving finish asynchronously, so the test polls both the field and storage with waitUntil
 * before it checks the grids and the try-now hand-off.
 */
package com.bralerix.handwriting.complete

import android.app.Application
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.MainActivity
import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.PathInfo
import fonts.FontEventHub
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.runBlocking
import navigation.FontPageNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.waitUntil

/**
 * The page shown once a handwritten font is made: it names a font saved without a name (and keeps
 * that name), shows its characters by group, and "try now" opens the fonts tab.
 */
@RunWith(RobolectricTestRunner::class)
class FontCompleteActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theMadeFontIsNamedShownByGroupAndTriedOnTheFontsTab() {
        // One stroke is a paint node followed by a move and a line; the character "a" holds it.
        val stroke = PathInfo(listOf(PaintNode(-16777216, 6f), PathMoveNode(1f, 2f), PathLineNode(30f, 40f)))
        runBlocking {
            FontEventHub.saveFontInfo(FontInfo("font_done_1", "", 5L, mutableListOf(CharInfo("a", mutableListOf(stroke)))))
        }
        // This activity only starts the page; its next started intent is what builds the page
        // under test.
        val opener = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        FontPageNavigator.openFontResult(opener, "font_done_1", FontPageNavigator.createTrackSpec("diy_font_page"), 0)
        val intent = shadowOf(opener).nextStartedActivity
        val activity = Robolectric.buildActivity(FontCompleteActivity::class.java, intent).setup().get()

        val name = activity.findViewById<EditText>(R.id.editName)
        // The name is filled in asynchronously; "Font 1" is the name expected here.
        waitUntil { name.text.toString() == "Font 1" }
        assertEquals(26, activity.findViewById<RecyclerView>(R.id.recyclerFont1).adapter!!.itemCount)
        assertEquals(26, activity.findViewById<RecyclerView>(R.id.recyclerFont2).adapter!!.itemCount)
        // The third grid's count must equal the keys of types 2 and 3 from FontEventHub combined.
        assertEquals(FontEventHub.keysOfType(2).size + FontEventHub.keysOfType(3).size,
            activity.findViewById<RecyclerView>(R.id.recyclerFont3).adapter!!.itemCount)
        // Showing the name isn't enough: the stored font, read back through loadFontInfo, must
        // carry it too.
        waitUntil { runBlocking { FontEventHub.loadFontInfo("font_done_1") }?.name == "Font 1" }

        activity.findViewById<android.view.View>(R.id.tvTryNow).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Try now starts MainActivity and finishes this page.
        assertTrue(activity.isFinishing)
    }
}
