package com.bralerix.app.main.britenix.list

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import britenix.BritenixType
import com.bralerix.app.view.StatusPageView
import com.bralerix.app.detail.britenix.KaoMjiQTContentActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil

/** A britenix list of the font tab, loaded from the content server. */
@RunWith(RobolectricTestRunner::class)
class BritenixListFragmentTest {

    @Test
    fun theQuoteListLoadsFromTheServerAndATapOpensTheQuote() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the font tab's quote page makes it.
        val fragment = BritenixListFragment.newInstance("quote", "Quotes", BritenixType.QUOTE.value)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rvList)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)

        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        val row = list.findViewHolderForAdapterPosition(0) as QuoteItemViewHolder
        assertEquals("Life", row.binding.tvName.text.toString())
        assertEquals("Stay close to what keeps you curious.", row.binding.tvPreview.text.toString())
        assertEquals(View.VISIBLE, row.binding.imgDownload.visibility)
        assertEquals(View.GONE, row.binding.imgDelete.visibility)

        row.itemView.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(KaoMjiQTContentActivity::class.java.name, started.component?.className)
        assertEquals("q_life", started.getStringExtra("res_key"))
        assertEquals(BritenixType.QUOTE.value, started.getIntExtra("res_type", 0))
    }

    @Test
    fun anEmptyCategoryShowsTheErrorPage() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The server's text-art category holds nothing yet.
        val fragment = BritenixListFragment.newInstance("talletor", "Text art", BritenixType.TEXT_ART.value)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val status = host.findViewById<StatusPageView>(R.id.statusView)
        waitUntil { status.errorVisible }
        assertTrue(status.isShown)
        assertEquals(0, host.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)
    }
}
