/*
 * Checks WidgetHomeListAdapter two ways. First it checks the span sizes the adapter gives a mixed
 * list on a three-column grid. Then it lays that list out in a RecyclerView using those spans and
 * checks which pack each tap reports. The listener appends every reported pack, so the order of
 * the taps is the order in the recorded list.
 */
package com.bralerix.app.ui.widget.list

import android.content.Context
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import com.synovik.inputmethod.databinding.ItemWidgetBigGroup1x1Binding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import valtara.adapter.ItemListener

@RunWith(RobolectricTestRunner::class)
class WidgetHomeListAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * A pack with its first two fields set to [key] and every other field null.
     */
    private fun pack(key: String) = ThemePackItem(key, key, null, null, null, null, null, null, null, null, null)

    @Test
    fun widgetsTakeTheirSizeInTheThreeColumnGridAndATapReportsItsPack() {
        val a = pack("a")
        val b = pack("b")
        val c = pack("c")
        val d = pack("d")
        val adapter = WidgetHomeListAdapter(context)
        val picked = mutableListOf<ThemePackItem>()
        adapter.onItemClickListener = object : ItemListener<ThemePackItem> {
            override fun onItemSelected(item: ThemePackItem) {
                picked += item
            }
        }
        // Worked spans on three columns: the first widget takes 1 and the second 2, so together
        // they fill one row. The group takes 3 and the LoadingItem 3, each a row of its own.
        adapter.submitList(listOf(WidgetViewItem(1, a), WidgetViewItem(2, b), WidgetGroupViewItem(3, c, d), LoadingItem()))
        assertEquals(listOf(1, 2, 3, 3), (0 until adapter.itemCount).map { adapter.getItemSpanSize(it, 3) })

        val list = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The layout manager asks the adapter with the same column count, 3, that the
                    // grid uses.
                    override fun getSpanSize(position: Int) = adapter.getItemSpanSize(position, 3)
                }
            }
            this.adapter = adapter
            // Exact 1080 by 3000 bounds give every row room, so all view holders are bound before
            // the taps.
            measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 3000)
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val group = ItemWidgetBigGroup1x1Binding.bind(list.findViewHolderForAdapterPosition(2)!!.itemView)
        // The second image is tapped first, so the expected d before c shows that each image
        // reports its own pack and not the group's first.
        group.ivContent2.performClick()
        group.ivContent1.performClick()
        assertEquals(listOf(a, b, d, c), picked)
    }
}
