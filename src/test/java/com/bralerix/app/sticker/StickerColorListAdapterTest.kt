/*
 * Checks the sticker colour adapter's single selection. setData preselects by position without
 * reporting anything. Taps in a real RecyclerView then move the selection and report the tapped
 * colour only once, even when it is tapped twice. They also update each row's circle and check
 * mark. The list is measured and laid out after each tap, so rows are rebound before the next
 * lookup.
 */
package com.bralerix.app.sticker

import android.content.Context
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.common.Lock
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickerColorListAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every test colour shares the same hex value and default lock; only the key tells them apart.
     */
    private fun color(key: String) = StickerColorItem(key, key, null, "#FF0000", Lock.DEFAULT)

    /**
     * Exact 1080 by 1920 specs give the list a fixed size, so both rows get laid out.
     */
    private fun layOut(recyclerView: RecyclerView) {
        recyclerView.measure(
            MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aTapSelectsOneColourAndReportsItOnce() {
        val red = color("red")
        val blue = color("blue")
        val adapter = StickerColorListAdapter(context)
        val clicked = mutableListOf<StickerColorItem>()
        adapter.onItemClick = { clicked += it }
        adapter.setData(listOf(red, blue), selectPos = 1, firstClick = false)
        assertSame(blue, adapter.selectItem)
        // A preselection from setData is not counted as a click.
        assertTrue(clicked.isEmpty())

        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        layOut(recyclerView)
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        layOut(recyclerView)
        // A second tap on the row that is already selected must not report again.
        recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        layOut(recyclerView)

        assertEquals(listOf(red), clicked)
        // The old selection's flag is cleared on the model object itself, not only in its row.
        assertFalse(blue.hasSelect)
        val row = recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.requireViewById<View>(R.id.bgCircle).isSelected)
        assertEquals(View.VISIBLE, row.requireViewById<View>(R.id.ivSelected).visibility)
        assertEquals(View.GONE, recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
            .requireViewById<View>(R.id.ivSelected).visibility)
    }
}
