/*
 * Binds FlashPopGifHolder to GIF search results under Robolectric and checks its tag, its image
 * width, and the callbacks and analytics events it emits. A recording ItemListener writes load
 * starts and clicks into one list, in order. sent() reads the events logged under the
 * FirebaseAnalytics tag. The holder and its 100 by 50 image are fields, so JUnit builds a fresh
 * pair for each test.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker
import com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.ResultType
import com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.gif.FlashPopSearchResult
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashPopAdapter
import com.giphy.sdk.tracking.GifTrackingManager
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FlashPopGifHolderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Holds load starts and clicks in the order the holder reports them; the other callbacks are
     * left empty.
     */
    private val events = mutableListOf<String>()
    private val listener = object : FlashPopAdapter.ItemListener {
        override fun onLoadStart(position: Int, startTime: Long) { events.add("start $position") }
        override fun onLoadFailed(position: Int) {}
        override fun onItemSizeReady(position: Int, type: ResultType, width: Int) {}
        override fun onLoadSuccess(position: Int) {}
        override fun onItemClick(position: Int, url: String, sticker: MultiRecommendPopupSticker) {
            events.add("click $position $url")
        }
    }
    private val image = AppCompatImageView(context).apply { id = R.id.image }
    private val holder = FlashPopGifHolder(FrameLayout(context).apply { addView(image, 100, 50) })

    /**
     * Keeps each message up to its first space as the event name; logs under other tags are
     * ignored.
     */
    private fun sent() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(' ') }

    @Test
    fun aRecommendedGifTakesItsWidthFromItsShapeAndATapSendsIt() {
        // A local URL; the test asserts only that loading starts, never that it succeeds.
        val url = "http://127.0.0.1:9/cat.gif"
        val sticker = MultiRecommendPopupSticker("cat", "g1", url, 200, 25, "GIPHY")
        holder.bind(FlashPopSearchResult(sticker), 2, GifTrackingManager(), "cat", null, listener)

        assertEquals(2, holder.itemView.tag)
        // The sticker is 200 by 25, an 8 to 1 shape, so at the image's height of 50 its width
        // becomes 400.
        assertEquals(400, image.layoutParams.width)
        image.performClick()
        // The load start is reported at bind, before the click.
        assertEquals(listOf("start 2", "click 2 $url"), events)
        // Expects one event each for show, click and sent, in that order, each ending in giphy and
        // cat.
        assertEquals(listOf("kb_gif_show_giphy_cat", "kb_gif_click_giphy_cat", "kb_gif_sent_giphy_cat"), sent())
    }

    @Test
    fun aResultWithoutAnIdIsNotShownOrTagged() {
        // The result's sticker has an empty id.
        holder.bind(FlashPopSearchResult(MultiRecommendPopupSticker("cat", "", "u", 1, 1, "GIPHY")), 1,
            GifTrackingManager(), "cat", null, listener)
        // Expects no tag and no listener calls at all, not even a load start.
        assertNull(holder.itemView.tag)
        assertEquals(emptyList<String>(), events)
    }
}
