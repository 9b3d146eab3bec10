/*
 * Hosts BritenixListFragment for a key, name and type through open, waits in rows until the list
 * adapter holds the expected count, and then reads the bound rows. Quote and text art data get
 * their own view holder types. A tap on a row starts KaoMjiQTContentActivity with res_key and
 * res_type extras, and the text art test builds that started intent into the detail page and
 * checks it. An empty category ends on the StatusPageView's error state with an empty adapter.
 */
package com.bralerix.app.main.britenix.list

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import britenix.BritenixType
import com.bralerix.app.view.StatusPageView
import com.bralerix.app.detail.britenix.KaoMjiQTContentActivity
import com.synovik.inputmethod.databinding.ActivityQtContentBinding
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

    /** The list page, as the font tab makes it for a category, in a screen of its own. */
    private fun open(key: String, name: String, type: BritenixType): FragmentActivity {
        // The server is started first so it is up when the fragment, attached at once by commitNow
        // below, loads.
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BritenixListFragment.newInstance(key, name, type.value)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    /** The list, once it holds [count] rows, laid out. */
    private fun FragmentActivity.rows(count: Int): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.rvList)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The count is asserted as soon as any row is present, so a list that fills in two steps
        // fails here.
        assertEquals(count, list.adapter!!.itemCount)
        // measure(0, 0) passes UNSPECIFIED specs, since a spec of 0 encodes that mode with size 0;
        // the layout call then fixes the bounds at 720 by 2000 so row holders are bound.
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        return list
    }

    @Test
    fun theQuoteListLoadsFromTheServerAndATapOpensTheQuote() {
        val host = open("quote", "Quotes", BritenixType.QUOTE)
        // With one row, position 0 is the Life quote; the cast fails if quotes get a different
        // holder type.
        val row = host.rows(1).findViewHolderForAdapterPosition(0) as QuoteItemViewHolder
        assertEquals("Life", row.binding.tvName.text.toString())
        assertEquals("Stay close to what keeps you curious.", row.binding.tvPreview.text.toString())
        // Download shown and delete gone is the same pair the category list shows for a locked
        // item.
        assertEquals(View.VISIBLE, row.binding.imgDownload.visibility)
        assertEquals(View.GONE, row.binding.imgDelete.visibility)

        row.itemView.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(KaoMjiQTContentActivity::class.java.name, started.component?.className)
        assertEquals("q_life", started.getStringExtra("res_key"))
        assertEquals(BritenixType.QUOTE.value, started.getIntExtra("res_type", 0))
    }

    @Test
    fun theTextArtListShowsEachArtAndATapOpensItsDetail() {
        val host = open("talletor", "Text art", BritenixType.TEXT_ART)
        val row = host.rows(2).findViewHolderForAdapterPosition(0) as TalleTorItemViewHolder
        assertEquals("Cat", row.binding.tvName.text.toString())
        // The preview keeps the art's line breaks and escaped backslashes exactly, so the row
        // shows the art across three lines.
        assertEquals(" /\\_/\\\n( o.o )\n > ^ <", row.binding.tvPreview.text.toString())

        row.itemView.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(BritenixType.TEXT_ART.value, started.getIntExtra("res_type", 0))
        // The recorded intent is built into the detail activity, so the detail loads from the same
        // extras the tap sent.
        val detail = Robolectric.buildActivity(KaoMjiQTContentActivity::class.java, started).setup().get()
        val binding = ActivityQtContentBinding.bind((detail.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        // The title is filled only when the detail's own load finishes; waitUntil holds until it
        // reads Cat.
        waitUntil { binding.tvTitle.text.toString() == "Cat" }
        assertEquals(2, binding.recyclerList.adapter!!.itemCount)
        // A free art downloads without an ad.
        assertEquals(View.VISIBLE, binding.btnUnlock.visibility)
        // A free art's unlock button reads the plain download string.
        assertEquals(detail.getString(R.string.download), binding.btnUnlock.text.toString())
    }

    @Test
    fun anEmptyCategoryShowsTheErrorPage() {
        // A category the server holds nothing for.
        val host = open("talletor_new", "Text art", BritenixType.TEXT_ART)
        val status = host.findViewById<StatusPageView>(R.id.statusView)
        // errorVisible turns true once the empty result is handled; isShown then confirms the
        // status view and all its parents are visible.
        waitUntil { status.errorVisible }
        assertTrue(status.isShown)
        assertEquals(0, host.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)
    }
}
