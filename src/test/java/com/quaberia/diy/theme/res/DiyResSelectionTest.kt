/*
 * Exercises the selection and loading flags of three resource adapters without attaching them to
 * any view. For the effect adapter, the test expects only one tile to be loading at a time, and
 * selecting a key clears that tile's loading. For the button adapter, a boolean decides whether
 * the style passed in replaces the item's own. Preview backgrounds are matched by image URL, get
 * the local path stored on them, and set loading on every background rather than only the match.
 */
package com.quaberia.diy.theme.res

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.common.Lock
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewBackgroundAdapter
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.DiyButtonAdapter
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.effect.DiyEffectAdapter
import com.quaberia.diy.theme.res.model.DiyItemContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which resource tiles end up selected or loading as the user taps and downloads finish. */
@RunWith(RobolectricTestRunner::class)
class DiyResSelectionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun effect(key: String) = ButtonEffectItem().apply { this.key = key; type = 1 }
    /**
     * Writes each item as "selected/loading" so the whole adapter state can be compared as one
     * list.
     */
    private fun flags(items: List<ButtonEffectItem>) = items.map { "${it.hasSelect}/${it.hasLoading}" }

    @Test
    fun effectListKeepsOneLoadingTileAndSelectsByKey() {
        val items = listOf(effect("a"), effect("b"), effect("c"))
        val adapter = DiyEffectAdapter(context).apply { setList(items) }

        adapter.selectItem("a")
        adapter.showDownloadLoading(items[1])
        adapter.showDownloadLoading(items[2])
        // Loading moved from b to c, so asking for a second loading tile clears the first. The
        // selection of a is untouched.
        assertEquals(listOf("true/false", "false/false", "false/true"), flags(items))

        adapter.closeAllLoadingItem()
        assertEquals(listOf("true/false", "false/false", "false/false"), flags(items))

        adapter.showDownloadLoading(items[1])
        // Selecting b clears its loading flag and moves the selection away from a in the same
        // call.
        adapter.selectItem("b")
        assertEquals(listOf("false/false", "true/false", "false/false"), flags(items))
        assertSame(items[1], adapter.getSelectButtonItem())
    }

    @Test
    fun buttonSelectionReplacesTheStyleOnlyWhenAskedTo() {
        val flat = DiyButtonItem("0", "", "", Lock(0)).apply { buttonInfo = ButtonInfo.getFlat() }
        val adapter = DiyButtonAdapter(context).apply { setList(listOf(flat)) }

        // With false, the normal style passed in is ignored and the item keeps flat.
        adapter.selectItem("0", false, ButtonInfo.getNormal())
        assertEquals(ButtonInfo.getFlat(), flat.buttonInfo)
        // With true, the value passed replaces the style even when it is null, and the item is
        // selected.
        adapter.selectItem("0", true, null)
        assertEquals(null, flat.buttonInfo)
        assertEquals(true, flat.hasSelect)
    }

    @Test
    fun previewBackgroundsMatchByImageUrlAndShareTheLoadingFlag() {
        fun bg(key: String, url: String) = DiyBackgroundItem("", 0, "", key, DiyItemContent(url), 0, Lock(0))
        val first = bg("1", "u1")
        val second = bg("2", "u2")
        // A title row comes before the two backgrounds, as in the adapter's mixed list of headers
        // and items.
        val adapter = DiyPreviewBackgroundAdapter(context).apply { setList(listOf(BackgroundTitle("Hot", "hot"), first, second)) }

        // The match is made by URL "u2", not by key. The local path "/local/u2.jpg" is stored on
        // the match, and true sets loading on both backgrounds.
        adapter.selectItem("/local/u2.jpg", "u2", true)
        assertEquals(listOf(false, true), listOf(first.hasSelect, second.hasSelect))
        assertEquals(listOf(true, true), listOf(first.hasLoading, second.hasLoading))
        assertEquals("/local/u2.jpg", second.imageLocalUri)

        adapter.deselectAll()
        // deselectAll clears only the selection. Both loading flags stay true.
        assertEquals(listOf(false, false, true), listOf(second.hasSelect, second.hasLoading, first.hasLoading))
    }
}
