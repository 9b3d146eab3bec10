/*
 * Checks one page of GifTextPagerAdapter. A page built from a tag with two GIFs lists both and
 * logs a gif_show event for each on its first layout only. It logs them again when that page is
 * reported explicitly, and it hands a tapped GIF on with the tag's name. gif() builds a GIF with a
 * local URL and a 200 by 100 size. shows() counts gif_show messages logged under the
 * FirebaseAnalytics tag.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTif
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GifTextPagerAdapterTest {
    private fun gif(id: String) = KikaGif().apply {
        gifId = id; gifUrl = "http://127.0.0.1:9/$id.gif"; width = 200; height = 100; gifStyle = -1
    }

    private fun shows() = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("gif_show ") }

    @Test
    fun aPageListsItsGifsReportsEachShownOnceAndHandsOnATappedOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val tapped = mutableListOf<Pair<String, String>>()
        // The callback records the GIF id together with the tag it came from.
        val adapter = GifTextPagerAdapter { gif, tag -> tapped.add(gif.gifId to tag) }
        adapter.setData(listOf(KikaTif().apply { tag = "love"; gifList = listOf(gif("g1"), gif("g2")) }), "Hi")
        // instantiateItem returns the page as a RecyclerView; idling the main looper then runs its
        // pending layout.
        val page = adapter.instantiateItem(container, 0) as RecyclerView
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, page.childCount)
        // The page's first layout reports both GIFs; a later pass reports none again.
        assertEquals(2, shows())
        // Scrolling by one pixel forces another layout pass, but the count must stay at 2.
        page.scrollBy(0, 1)
        assertEquals(2, shows())
        // Reporting page 0 logs both GIFs again, so 2 + 2 = 4.
        adapter.reportCurrentPageItems(0)
        assertEquals(4, shows())

        // The second child is g2, so the tap passes g2 with the tag "love".
        page.getChildAt(1).performClick()
        assertEquals(listOf("g2" to "love"), tapped)
    }
}
