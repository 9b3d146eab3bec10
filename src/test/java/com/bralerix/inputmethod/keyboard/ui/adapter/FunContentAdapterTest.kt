/*
 * Checks FunContentAdapter in a two-column grid. An emoji item and a hashtag item each get a
 * matching cell, and clicks and long clicks reach the listener attached to each FunItemModel,
 * together with the cell's position. Text is a minimal DataItem that returns its string and 0 for
 * its int. The listener records each call as one line of kind, position and string, so the order
 * of events is checked too.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.test.core.app.ApplicationProvider
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.content.KikaRecyclerView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import widget.EmojiImageView

@RunWith(RobolectricTestRunner::class)
class FunContentAdapterTest {
    private class Text(private val text: String) : FunItemModel.DataItem {
        override fun getString() = text
        override fun getInt() = 0
    }

    @Test
    fun eachCellShowsItsItemAndHandsTapsToThatItemsListener() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val category = FunCategoryModel(FunCategoryModel.PresentType.TEXT, "tags", "Tags", 4)
        val taps = mutableListOf<String>()
        val listener = object : FunItemModel.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, item: FunItemModel) {
                taps += "tap $position ${item.dataItem.string}"
            }
            override fun onItemLongClick(view: View, position: Int, item: FunItemModel): Boolean {
                taps += "hold $position ${item.dataItem.string}"
                return true
            }
        }
        // The two items carry 4 and 16 as their last argument. The assertions below expect the
        // first as an EmojiImageView cell and the second as a cell with a fun_item_text view.
        val items = listOf(FunItemModel(category, Text("😀"), 4), FunItemModel(category, Text("#love"), 16))
        items.forEach { it.onItemClickListener = listener }
        val list = KikaRecyclerView(context).apply { layoutManager = GridLayoutManager(context, 2) }
        // The adapter is built with the same "tags" key as the category.
        val adapter = FunContentAdapter("tags")
        list.adapter = adapter
        adapter.setData(items)
        list.measure(0, 0)
        // Lays the list out without a window, so both cells are created and bound.
        list.layout(0, 0, 1080, 600)

        // The !! fails if the cell was not laid out, and the cast fails if the emoji cell is any
        // other view type.
        val emoji = list.findViewHolderForAdapterPosition(0)!!.itemView as EmojiImageView
        val tag = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("😀", emoji.text.toString())
        assertEquals("#love", tag.findViewById<TextView>(R.id.fun_item_text).text.toString())
        tag.performClick()
        // The assertion needs the long click to be handled, which the listener signals by
        // returning true.
        assertTrue(emoji.performLongClick())
        // The tap comes first, from position 1, then the hold from position 0.
        assertEquals(listOf("tap 1 #love", "hold 0 😀"), taps)
    }
}
