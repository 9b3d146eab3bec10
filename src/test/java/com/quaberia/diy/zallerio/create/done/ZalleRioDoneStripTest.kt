/*
 * Drives ZalleRioDoneListAdapter over the fixed slot list from slots(), where letter slots
 * (viewType 0) sit between spacers (viewType 1). One test steps startSelectNextPosition through
 * the letters, with the move callback doing the selecting as the create screen does. The other
 * sets a glyph on a letter, lays out a horizontal RecyclerView to check which slots show, and
 * passes the same items to ZalleRioPreviewLayout. Both tests depend on the layout given by
 * slots(): letter a at position 2, b at 3 and c at 4.
 */
package com.quaberia.diy.zallerio.create.done

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The strip of letters on the cool-font create screen and its preview: how "next" walks the
 * letters and where a chosen glyph shows.
 */
@RunWith(RobolectricTestRunner::class)
class ZalleRioDoneStripTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Two spacers, the letters a to c, two spacers; a selected, as the create view model builds it. */
    private fun slots() = listOf(
        ZalleRioDoneItem(1, "", ""), ZalleRioDoneItem(1, "", ""),
        ZalleRioDoneItem(0, "a", "").apply { hasSelect = true }, ZalleRioDoneItem(0, "b", ""), ZalleRioDoneItem(0, "c", ""),
        ZalleRioDoneItem(1, "", ""), ZalleRioDoneItem(1, "", ""),
    )

    @Test
    fun nextWalksTheLettersSkippingTheSpacersAndStopsAfterTheLast() {
        val adapter = ZalleRioDoneListAdapter(context)
        val moved = mutableListOf<String>()
        // The create screen selects the slot it is told to move to.
        adapter.setOnMoveNextCallBack { moved += it.indicatorText; adapter.selectedForPosition(it) }
        val items = slots()
        adapter.setList(items)

        val positions = mutableListOf<Int>()
        // Starting from a at 2, the steps report 3 (b) and then 4 (c). The third step finds only
        // spacers after c, so it reports NO_POSITION and makes no callback, which leaves moved
        // with two entries.
        repeat(3) { adapter.startSelectNextPosition { positions += it } }
        assertEquals(listOf("b", "c"), moved)
        assertEquals(listOf(3, 4, RecyclerView.NO_POSITION), positions)
        // Only c stays selected, so each move clears the slot selected before it.
        assertEquals(listOf("c"), items.filter { it.hasSelect }.map { it.indicatorText })
    }

    @Test
    fun aChosenGlyphShowsInItsSlotAndInThePreview() {
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }
        val adapter = ZalleRioDoneListAdapter(context)
        list.adapter = adapter
        val items = slots()
        adapter.setList(items)
        adapter.setItemText("b", "ⓑ")
        // A letter with no slot, "x", changes nothing in the list.
        adapter.setItemText("x", "?")
        assertEquals(listOf("", "ⓑ", ""), items.filter { it.viewType == 0 }.map { it.text })

        // The exact 1080 by 200 measure and layout give view holders to all seven positions,
        // including the spacers.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200)
        // Position 3 holds b, after two spacers and a.
        val slotB = list.findViewHolderForAdapterPosition(3) as ZalleRioDoneListAdapter.DoneViewHolder
        assertEquals(View.VISIBLE, slotB.itemView.visibility)
        // Spacer slots are laid out but stay invisible, so they keep their space without showing.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.visibility)

        val preview = ZalleRioPreviewLayout(context)
        preview.a(1)
        assertTrue(preview.text.startsWith("A B C"))
        preview.b(items)
        assertEquals("a ⓑ c", preview.text.toString())
        preview.d("c", "ⓒ")
        assertEquals("a ⓑ ⓒ", preview.text.toString())
    }
}
