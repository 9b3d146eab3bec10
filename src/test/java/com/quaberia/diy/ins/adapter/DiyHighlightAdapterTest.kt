/*
 * Exercises DiyHighlightAdapter directly inside a bare RecyclerView laid out at 1080x1920. One
 * test covers paging. An empty list shows no rows, a non-empty list gets one loading footer after
 * its rows, and showItemLoading reveals the footer's spinner. An empty appended page hides the
 * spinner again without removing rows. The other test checks that setSelect matches by key, that
 * the selected row shows its background and tick, and that taps on the row or on one of its icons
 * both report the row's HighlightItem.
 */
package com.quaberia.diy.ins.adapter

import android.content.Context
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.HighlightItemContent
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiyHighlightAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The key doubles as the name, and each icon string fills both icon fields.
     */
    private fun highlight(key: String, vararg icons: String) =
        HighlightItem(key, key, null, HighlightItemContent(icons.map { HighlightIconItem(it, it, null) }))

    /**
     * Calling this again after an adapter change rebinds the visible rows, so their views reflect
     * the new state before being read.
     */
    private fun layOut(recyclerView: RecyclerView) {
        recyclerView.measure(
            MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)
    }

    private fun host(adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        layOut(this)
    }

    @Test
    fun pagesKeepOneFooterLastThatShowsWhileMoreIsLoading() {
        val adapter = DiyHighlightAdapter(context)
        adapter.submitList(emptyList())
        assertEquals(0, adapter.itemCount)

        adapter.submitList(listOf(highlight("a"), highlight("b")))
        adapter.appendItems(listOf(highlight("c")))
        // 2 submitted rows plus 1 appended row plus 1 footer make 4: position 2 is row c and
        // position 3 is the footer.
        assertEquals(4, adapter.itemCount)
        assertEquals(R.layout.item_diy_highlight, adapter.getItemViewType(2))
        assertEquals(R.layout.loading_ins_more, adapter.getItemViewType(3))

        val recyclerView = host(adapter)
        val footer = recyclerView.findViewHolderForAdapterPosition(3)!!.itemView
        // The footer's minimum height is 128dp, compared in pixels with a tolerance of 1.
        assertEquals(128 * context.resources.displayMetrics.density, footer.minimumHeight.toFloat(), 1f)
        assertEquals(View.GONE, footer.requireViewById<View>(R.id.loadingView).visibility)

        adapter.showItemLoading()
        layOut(recyclerView)
        assertEquals(View.VISIBLE, recyclerView.findViewHolderForAdapterPosition(3)!!.itemView
            .requireViewById<View>(R.id.loadingView).visibility)

        // An empty page ends paging: the rows stay and the footer's spinner hides.
        adapter.appendItems(emptyList())
        layOut(recyclerView)
        assertEquals(4, adapter.itemCount)
        assertEquals(View.GONE, recyclerView.findViewHolderForAdapterPosition(3)!!.itemView
            .requireViewById<View>(R.id.loadingView).visibility)
    }

    @Test
    fun selectionFollowsTheKeyAndRowOrIconTapsReportTheRowsHighlight() {
        val a = highlight("a", "a1", "a2")
        val b = highlight("b", "b1")
        val adapter = DiyHighlightAdapter(context)
        val clicked = mutableListOf<HighlightItem>()
        adapter.onItemClick = { clicked += it }
        adapter.submitList(listOf(a, b))
        adapter.setSelect(a)
        // A new item with key b and no icons is passed. The adapter's own b is then reported
        // selected, and a loses its flag, so selection goes by key, not identity.
        adapter.setSelect(highlight("b"))
        assertFalse(a.isSelect)
        assertSame(b, adapter.getSelectItem())

        val recyclerView = host(adapter)
        val rowB = recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(rowB.requireViewById<View>(R.id.viewBg).isSelected)
        assertEquals(View.VISIBLE, rowB.requireViewById<View>(R.id.ivSelect).visibility)

        val rowA = recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, rowA.requireViewById<View>(R.id.ivSelect).visibility)
        val icons = rowA.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, icons.adapter!!.itemCount)
        // Position 1 of the inner icon list is a2. Its tap reports row a, as the row tap does, so
        // clicked holds a twice.
        icons.getChildAt(1).performClick()
        rowA.performClick()
        assertEquals(listOf(a, a), clicked)
    }
}
