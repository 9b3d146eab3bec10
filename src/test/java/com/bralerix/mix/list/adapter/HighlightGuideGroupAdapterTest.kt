/*
 * Checks one highlight guide card from HighlightGuideGroupAdapter inside a real RecyclerView under
 * Robolectric. The card's inner grid shows four of seven icons, and the fourth icon carries a "+3"
 * count of the rest. A tap on an icon and a tap on the card each reach the listener with the item
 * and the adapter's layout value. A helper lays the list out at a fixed phone size so that view
 * holders exist before the test looks them up.
 */
package com.bralerix.mix.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.HighlightItemContent
import com.bralerix.mix.list.MixListListener
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import mix.ui.getHighlightDrawable
import mixitem.HighlightGuide2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HighlightGuideGroupAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Uses exact 1080 by 1920 specs so the list binds its rows; without a measure and layout pass,
     * findViewHolderForAdapterPosition finds nothing and the test fails on the !! that follows.
     */
    private fun layOut(recyclerView: RecyclerView) {
        recyclerView.measure(
            MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aGuideCardShowsFourIconsCountsTheRestAndReportsTaps() {
        // Seven icons leave three past the four shown, so 7 - 4 = 3 gives the "+3" label checked
        // below.
        val icons = (1..7).map { HighlightIconItem("k$it", "t$it", null) }
        val item = HighlightItem("h", "Highlight", null, HighlightItemContent(icons))
        val clicks = mutableListOf<Pair<Any, Int>>()
        val adapter = HighlightGuideGroupAdapter(LayoutInflater.from(context))
        // This value is what the listener receives as its from argument; both clicks below are
        // expected to carry 40.
        adapter.layout = 40
        adapter.highlightGuideListener = object : MixListListener {
            override fun onPositionSelected(position: Int) {}
            override fun onViewClicked(view: View) {}
            override fun onItemClicked(item: Any, from: Int) {
                clicks += item to from
            }
            override fun switchMainTab(tab: Int, childTab: Int?) {}
        }
        adapter.setGuideList(listOf(HighlightGuide2(item, getHighlightDrawable(5))))
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        layOut(recyclerView)

        val card = recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val grid = card.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, grid.adapter!!.itemCount)
        // Collects the count label of each bound grid child; only the last of the four is expected
        // visible.
        val counts = (0 until grid.childCount).map { grid.getChildAt(it).requireViewById<TextView>(R.id.tvCoverCount) }
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE), counts.map { it.visibility })
        assertEquals("+3", counts[3].text.toString())

        // One tap on the first icon and one on the card's flGroup should each add exactly one
        // entry to clicks.
        grid.getChildAt(0).performClick()
        card.requireViewById<View>(R.id.flGroup).performClick()
        assertEquals(listOf<Pair<Any, Int>>(item to 40, item to 40), clicks)
    }
}
