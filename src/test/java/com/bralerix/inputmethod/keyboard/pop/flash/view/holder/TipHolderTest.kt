/*
 * Checks TipHolder with a listener that records tapped words. A tip with a word shows the word,
 * hides the loading view and passes taps on. A tip with an empty word shows the loading view and
 * ignores taps. The holder is built from a FrameLayout holding only a text view and a loading
 * view, each under its id.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.tip.FlashPopTip
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashTipAdapter
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TipHolderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Holds every word the listener receives, in tap order.
     */
    private val tapped = mutableListOf<String>()
    private val listener = object : FlashTipAdapter.TipListener {
        override fun onTipClick(tip: String) { tapped.add(tip) }
        override fun onPopupEnabled() {}
    }
    private val text = TextView(context).apply { id = R.id.text }
    private val loading = ImageView(context).apply { id = R.id.loading }
    private val holder = TipHolder(FrameLayout(context).apply { addView(text); addView(loading) })

    @Test
    fun aTipShowsItsWordAndATapHandsTheWordOn() {
        holder.bind(FlashPopTip("cat"), listener)
        assertEquals("cat", text.text.toString())
        // With a word present, the loading view must be fully gone, not just invisible.
        assertEquals(View.GONE, loading.visibility)
        text.performClick()
        assertEquals(listOf("cat"), tapped)
    }

    @Test
    fun whileTipsLoadTheSpinnerShowsAndTapsAreIgnored() {
        // An empty word is bound here as the still-loading case.
        holder.bind(FlashPopTip(""), listener)
        assertEquals(View.VISIBLE, loading.visibility)
        text.performClick()
        // bindTipNull then leaves the text empty. The tap made before it must not have reached the
        // listener.
        holder.bindTipNull()
        assertEquals("", text.text.toString())
        assertEquals(emptyList<String>(), tapped)
    }
}
