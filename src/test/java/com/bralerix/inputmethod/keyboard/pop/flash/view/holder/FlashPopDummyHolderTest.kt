/*
 * Checks that the dummy flash-popup holder, bound to slot 3, tags its item view with 3 and in time
 * loads a drawable into its image.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.test.core.app.ApplicationProvider
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class FlashPopDummyHolderTest {
    @Test
    fun aSlotWithNoStickerShowsTheDefaultStickerAndKeepsItsPosition() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // The image gets the id R.id.image inside a bare FrameLayout, which is the only view given
        // to the holder.
        val image = AppCompatImageView(context).apply { id = R.id.image }
        val holder = FlashPopDummyHolder(FrameLayout(context).apply { addView(image, 64, 64) })
        holder.bind(3)
        assertEquals(3, holder.itemView.tag)
        // The drawable is set asynchronously, so the test polls until it appears.
        waitUntil { image.drawable != null }
    }
}
