/*
 * Stores a font with one stroke on "a" through FontEventHub, opens it in EditorFontActivity with
 * FontPageNavigator.startEditFont and clicks the "Lowercase letters" row once it appears. The
 * editor must start CreateFontActivity with the font key and part type 0, then finish. Creation
 * built from that intent reloads the saved letter, showing it in progress and in the drawing view.
 */
package com.bralerix.handwriting.editor

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.create.CreateFontActivity
import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.PathInfo
import com.synovik.inputmethod.databinding.ActivityCreateFontBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import kotlinx.coroutines.runBlocking
import navigation.FontPageNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorFontActivityTest {

    /**
     * Idles the main looper and sleeps 10 ms per round until the condition holds, and fails after
     * 20 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Searches only attached rows, so it returns null until the list has laid out that row.
     */
    private fun RecyclerView.rowTitled(title: String): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it.findViewById<TextView>(R.id.tvTitle)?.text == title }

    @Test
    fun aSavedFontsPartReopensInCreationWithItsLetters() {
        // A single stroke: a paint node, then a move from (100, 100) and a line to (800, 900).
        val stroke = PathInfo(listOf(PaintNode(0, 60f), PathMoveNode(100f, 100f), PathLineNode(800f, 900f)))
        val font = FontInfo("font-1", "Mine", 1L, arrayListOf(CharInfo("a", arrayListOf(stroke))))
        runBlocking { FontEventHub.saveFontInfo(font) }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FontPageNavigator.startEditFont(host, "font-1", FontPageNavigator.createTrackSpec("my_font", "my_font"))
        val editor = Robolectric.buildActivity(EditorFontActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = editor.findViewById<RecyclerView>(R.id.recyclerList)
        // The editor fills its list asynchronously, so the test waits for the row before clicking
        // it.
        waitFor { list.rowTitled("Lowercase letters") != null }
        list.rowTitled("Lowercase letters")!!.performClick()

        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(CreateFontActivity::class.java.name, intent.component!!.className)
        assertEquals("font-1", intent.getStringExtra("key_font_id"))
        // A default of -1 means a missing extra fails the check rather than matching 0.
        assertEquals(0, intent.getIntExtra("font_character_part_type", -1))
        assertTrue(editor.isFinishing)

        // Creation picks the saved letters up again.
        val create = Robolectric.buildActivity(CreateFontActivity::class.java, intent).setup().get()
        val binding = ActivityCreateFontBinding.bind(create.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // One saved letter makes progress read 1 of 26, and the drawing view then opens on "a"
        // with its stroke.
        waitFor { binding.tvProgress.text == "1/26" }
        waitFor { binding.drawCharacter.currentKey == "a" }
        assertTrue(binding.drawCharacter.hasStrokes())
    }
}
