/*
 * Puts FunBigEmojiAdapter in a vertical KikaRecyclerView with two emoji entries and checks that,
 * after layout, each row's big_emoji_text shows its emoji in order.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.content.KikaRecyclerView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FunBigEmojiAdapterTest {
    @Test
    fun eachBigEmojiGetsACellShowingItsEmoji() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val list = KikaRecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = FunBigEmojiAdapter()
        list.adapter = adapter
        // Each entry gets an id of the form e0, e1 and its emoji as the unicode field.
        adapter.setData(listOf("😀", "🎃").mapIndexed { i, emoji ->
            BigEmojiEntity.BigEmojiData().apply { big_emoji_id = "e$i"; big_emoji_unicode = emoji }
        })
        // Measuring and laying out by hand, with no window, makes the list create and bind its
        // rows. Both rows must fit in the 400 pixel height for two children to exist.
        list.measure(0, 0)
        list.layout(0, 0, 600, 400)

        // Reads the rows in child order, which matches adapter order in a linear list laid out
        // from the top.
        val shown = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.big_emoji_text).text.toString()
        }
        assertEquals(listOf("😀", "🎃"), shown)
    }
}
