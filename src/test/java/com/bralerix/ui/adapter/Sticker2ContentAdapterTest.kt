/*
 * Checks Sticker2ContentAdapter by hand with two stickers: one without any image URL, and one with
 * full and preview URLs. Holders are created and bound against a real parent, then long-pressed.
 * Only the sticker with a picture is long-clickable, and the callback gets its full URL together
 * with its adapter position, 1.
 */
package com.bralerix.ui.adapter

import android.app.Activity
import android.widget.FrameLayout
import com.bralerix.model.Sticker2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sticker.LongClickCallback

/** A sticker pack's stickers: each with a preview shows, and a long press hands on its full image. */
@RunWith(RobolectricTestRunner::class)
class Sticker2ContentAdapterTest {
    /**
     * Builds a Sticker2 whose Image carries the given full and preview URLs; either may be null.
     */
    private fun sticker(url: String?, preview: String?) = Sticker2().apply {
        image = Sticker2.Image().apply { this.url = url; this.preview = preview }
    }

    @Test
    fun aLongPressHandsOnTheFullImageOfStickersThatHaveAPicture() {
        val pressed = mutableListOf<Pair<String?, Int>>()
        val adapter = Sticker2ContentAdapter(object : LongClickCallback {
            override fun onLongClick(imageUrl: String?, position: Int) {
                pressed += imageUrl to position
            }
        })
        adapter.setData(listOf(sticker(null, null), sticker("http://127.0.0.1/full.png", "http://127.0.0.1/small.png")))
        assertEquals(2, adapter.itemCount)

        val parent = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Holders are created, bound and added to the parent without any layout pass, so each
        // position gets its own item view.
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position); parent.addView(it.itemView) }
        }
        // The first sticker has neither URL, so its view is not long-clickable and never reaches
        // the callback.
        assertFalse(holders[0].itemView.isLongClickable)
        holders[1].itemView.performLongClick()
        assertEquals(listOf<Pair<String?, Int>>("http://127.0.0.1/full.png" to 1), pressed)
    }
}
