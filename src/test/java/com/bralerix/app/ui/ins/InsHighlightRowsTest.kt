/*
 * Tests two highlight adapters by hosting each in a RecyclerView laid out at a fixed 1080×1920, so
 * view holders exist for the visible rows. The preview adapter is checked for its item cap and its
 * trailing entry, whose click delivers a SelectItem. The unlock adapter is checked for how each
 * row's action and progress views change as ad loading moves between rows and one row is unlocked.
 * After each state change the list is measured and laid out again before the rows are read.
 */
package com.bralerix.app.ui.ins

import android.content.Context
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.details.select.SelectItem
import com.bralerix.app.ui.ins.list.HighlightChildListAdapter
import com.bralerix.app.ui.ins.unlock.HighlightHandUnlockAdapter
import com.synovik.inputmethod.databinding.ItemHighlightHandUnlockBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InsHighlightRowsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Uses a LinearLayoutManager, which is vertical by default. The list is laid out at once so
     * findViewHolderForAdapterPosition returns holders for visible rows.
     */
    private fun host(adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        layOut(this)
    }

    /**
     * Exact measure specs fix the size. Without a measure and layout pass, a RecyclerView creates
     * no child views.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aHighlightPreviewShowsAtMostSevenIconsThenTheMoreEntry() {
        val adapter = HighlightChildListAdapter()
        val clicked = mutableListOf<Item>()
        adapter.onItemClick = { clicked += it }
        // An empty list gives no items at all, not even the trailing entry.
        adapter.setData(emptyList())
        assertEquals(0, adapter.itemCount)

        // Ten icons give 8 items: seven icons plus the entry at position 7, which is the one
        // clicked below.
        adapter.setData((1..10).map { HighlightIconItem("k$it", "t$it", "u$it") })
        assertEquals(8, adapter.itemCount)
        val list = host(adapter)
        list.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        assertTrue(clicked.single() is SelectItem)

        // Two icons give 3 items: the two icons and a trailing entry whose view type differs from
        // an icon's.
        val short = HighlightChildListAdapter()
        short.setData(listOf(HighlightIconItem("a", "a", "ua"), HighlightIconItem("b", "b", "ub")))
        assertEquals(3, short.itemCount)
        assertTrue(short.getItemViewType(2) != short.getItemViewType(1))
    }

    @Test
    fun anUnlockRowWaitsOnItsAdThenOffersSaving() {
        val a = HighlightOptionItem("ua", "a", "A")
        val b = HighlightOptionItem("ub", "b", "B")
        val adapter = HighlightHandUnlockAdapter(context)
        val clicked = mutableListOf<HighlightOptionItem>()
        adapter.onUnlockClick = { clicked += it }
        adapter.setData(mutableListOf(a, b))
        val list = host(adapter)
        // Looks the holder up again on each call, so it reflects the latest layout pass.
        fun row(position: Int) = ItemHighlightHandUnlockBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView)

        assertEquals("Unlock", row(0).tvAction.text.toString())
        row(0).tvAction.performClick()
        assertSame(a, clicked.single())

        // Loading on row a swaps its action for the progress view, while row b keeps its action.
        adapter.showAdLoading(a)
        layOut(list)
        assertEquals(View.VISIBLE, row(0).progressLoading.root.visibility)
        assertEquals(View.GONE, row(0).tvAction.visibility)
        assertEquals(View.VISIBLE, row(1).tvAction.visibility)

        // Waiting moves to the other row.
        adapter.showAdLoading(b)
        layOut(list)
        assertEquals(View.VISIBLE, row(0).tvAction.visibility)
        assertEquals(View.GONE, row(1).tvAction.visibility)

        // Unlocking b ends its loading and turns its action into a selected "Save". Row a goes
        // back to an unselected "Unlock".
        adapter.setUnlockItemState(b, true)
        layOut(list)
        assertEquals(View.GONE, row(1).progressLoading.root.visibility)
        assertEquals("Save", row(1).tvAction.text.toString())
        assertTrue(row(1).tvAction.isSelected)
        assertEquals("Unlock", row(0).tvAction.text.toString())
        assertFalse(row(0).tvAction.isSelected)
    }
}
