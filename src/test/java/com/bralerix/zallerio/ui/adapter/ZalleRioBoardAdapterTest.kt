/*
 * Puts the board adapter in a RecyclerView inside a bare activity, submits two fonts and lays the
 * list out so both rows are bound.
 */
package com.bralerix.zallerio.ui.adapter

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.model.ZalleRioResouce
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The cool-font board: each font shows its preview, a tap hands the tapped font on, and a new list
 * replaces the old one.
 */
@RunWith(RobolectricTestRunner::class)
class ZalleRioBoardAdapterTest {

    @Test
    fun theBoardShowsItsFontsAndHandsOnTheTappedOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val board = ZalleRioBoardAdapter()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = board
        }
        activity.setContentView(list)
        val circled = ZalleRioResouce("cf_circled", "Ⓒⓘⓡⓒⓛⓔⓓ", true, true)
        val bold = ZalleRioResouce("cf_bold", "𝐁𝐨𝐥𝐝", true, true)
        board.submitList(listOf(circled, bold))
        // measure(0, 0) passes unspecified specs, and the explicit layout then places the rows so
        // a holder exists for each position.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        // Position 1 is the second submitted font, the bold one.
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("𝐁𝐨𝐥𝐝", second.findViewById<TextView>(R.id.tvPreview).text.toString())
        var tapped: ZalleRioResouce? = null
        // The click arrives as a one-shot event; getContentIfNotHandled yields the font once, and
        // the observer keeps it.
        board.itemClickEvent.observe(activity) { event -> event.getContentIfNotHandled()?.let { tapped = it } }
        second.performClick()
        // assertSame checks that the adapter hands on the very object submitted, not an equal
        // copy.
        assertSame(bold, tapped)

        // An empty list clears the board.
        board.submitList(emptyList())
        assertEquals(0, board.itemCount)
    }
}
