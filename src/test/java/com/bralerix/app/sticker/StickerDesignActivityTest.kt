/*
 * Runs the sticker designer end to end. A font is saved through FontEventHub and handed over
 * through KeyValueStore. The activity opens with preview text and waits for the colour list to
 * fill, and saving finishes it. The font is then read back to check three things: the default
 * colour and background keys were stored with it, a PNG was written under the app's files
 * directory, and the sticker font helper now has that font selected.
 */
package com.bralerix.app.sticker

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.track.ins.DiyNewPageTracker
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.path.FontInfo
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import store.KeyValueStore
import testing.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StickerDesignActivityTest {

    @Test
    fun theStickerIsDesignedFromTextAndFontAndSaved() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val font = FontInfo(key = "f1", name = "Mine", time = 1L, fonts = mutableListOf())
        // Saving the font beforehand lets it be loaded back by the same key after the designer
        // saves.
        runBlocking { FontEventHub.saveFontInfo(font) }
        // As the own font list hands the font over before it opens the designer.
        KeyValueStore.put(StickerDesignActivity.PARAM_FONT_ITEM, ContentFontItem("f1", font))
        val activity = Robolectric.buildActivity(
            StickerDesignActivity::class.java,
            StickerDesignActivity.createIntent(context, "Hi there", DiyNewPageTracker.createTrackSpec("Font"))
        ).setup().get()

        // The wait ends once the colour list exists and its adapter holds at least one item; a
        // missing view or adapter counts as zero.
        waitUntil { activity.findViewById<View>(R.id.rvFontColor)?.let { (it as androidx.recyclerview.widget.RecyclerView).adapter?.itemCount ?: 0 } ?: 0 > 0 }
        assertEquals("Hi there", activity.findViewById<TextView>(R.id.tvPreview).text.toString())

        activity.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { activity.isFinishing }

        // The app's own set starts at its first colour and background; the pair stays with the font.
        val saved = runBlocking { FontEventHub.loadFontInfo("f1") }!!
        assertEquals("c_black", saved.extra?.stickerDesignInfo?.colorKey)
        assertEquals("b_none", saved.extra?.stickerDesignInfo?.bgKey)
        // The image file is named after the font key, here f1.
        assertTrue(File(context.filesDir, "stickers/f1.png").length() > 0)
        assertEquals("f1", (StickerFontHelper.instance.selectedItem as ContentFontItem).fontKey)
    }
}
