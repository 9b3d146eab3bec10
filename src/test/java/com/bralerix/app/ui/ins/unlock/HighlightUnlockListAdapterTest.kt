/*
 * Puts HighlightUnlockListAdapter in a RecyclerView set as the activity's content and gives it two
 * rows. Row u2 is then walked through a click, an ad loading state and the unlocked state, with
 * checks on the visibility of its button, loading view and tick. The adapter's showAdLoading and
 * setUnlockItemState find their row by the item's url string.
 */
package com.bralerix.app.ui.ins.unlock

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The unlock list: a row waiting for its ad shows loading instead of its button, and once its
 * icon is unlocked it shows the tick; the other rows keep their button.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightUnlockListAdapterTest {

    @Test
    fun aRowShowsLoadingWhileItsAdIsAwaitedThenTheTick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = HighlightUnlockListAdapter(activity)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Both rows start neither loading, unlocked nor locked, so each shows its unlock button.
        adapter.setData(mutableListOf(
            HighlightUnlockItem("u1", "Travel", isLoading = false, isUnlocked = false, isLocked = false),
            HighlightUnlockItem("u2", "Food", isLoading = false, isUnlocked = false, isLocked = false)
        ))
        var tapped: HighlightUnlockItem? = null
        // The callback receives the whole item of the clicked row.
        adapter.onUnlockClick = { tapped = it }
        fun row(i: Int): View {
            // Each lookup measures and lays out first, so the holder shows the latest state.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        row(1).findViewById<View>(R.id.btnUnlockAd).performClick()
        assertEquals("u2", tapped?.url)

        // Only the u2 row switches to loading.
        adapter.showAdLoading("u2")
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.llLoading).visibility)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.btnUnlockAd).visibility)

        adapter.setUnlockItemState("u2", true)
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.ivComplete).visibility)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.llLoading).visibility)
        // Row 0 is untouched and keeps its button, so the updates apply to one row each.
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.btnUnlockAd).visibility)
    }
}
