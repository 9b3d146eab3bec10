package com.bralerix.app.main.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.mine.handwriting.MineHandWritingFontFragment
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.path.FontInfo
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.KeyValueStore
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MineActivityHandWritingTest {

    @Test
    fun theOwnFontsAreListedAndOneIsTakenIntoTheStickerDesigner() {
        runBlocking { FontEventHub.saveFontInfo(FontInfo(key = "f1", name = "My hand", time = 1L, fonts = mutableListOf())) }

        val controller = Robolectric.buildActivity(
            MineActivity::class.java,
            MineActivity.createIntent(ApplicationProvider.getApplicationContext())
        ).setup()
        val activity = controller.get()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().single()
        // The font page is the first tab.
        val page = home.childFragmentManager.fragments.filterIsInstance<MineHandWritingFontFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerFontList)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("My hand", row.findViewById<TextView>(R.id.tvFontName).text.toString())
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.cardEdit).visibility)

        row.findViewById<View>(R.id.tvApply).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StickerDesignActivity::class.java.name, started.component?.className)
        assertEquals(activity.getString(R.string.handwriting_font_normal_text), started.getStringExtra(StickerDesignActivity.PARAM_CONTENT))
        assertEquals("f1", KeyValueStore.get<ContentFontItem>(StickerDesignActivity.PARAM_FONT_ITEM)?.fontKey)
        controller.pause().stop().destroy()
    }
}
