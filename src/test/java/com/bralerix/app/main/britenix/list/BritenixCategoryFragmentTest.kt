/*
 * Hosts BritenixCategoryFragment in a bare FragmentActivity with the content server running and
 * checks its two lists: the category rail rvCategory and the resource list rvList. The lay helper
 * gives both lists a fixed layout so their view holders can be read. The order of those layouts
 * matters, because the list's first layout scrolls and re-selects a rail category. A second test
 * calls BritenixRepository directly for two data sets in turn and checks that each gets its own
 * categories.
 */
package com.bralerix.app.main.britenix.list

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.source.BritenixRepository
import britenix.BritenixType
import com.bralerix.app.detail.britenix.BriteNixContentActivity
import com.bralerix.app.main.britenix.list.viewholder.BritenixCategoryViewHolder
import com.bralerix.app.main.britenix.list.viewholder.BritenixResourceViewHolder
import com.synovik.inputmethod.databinding.ItemBritenixCategoryBinding
import com.synovik.inputmethod.databinding.ItemBritenixFeedSingleLineBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil

/** The britenix categories beside their resources, loaded from the content server. */
@RunWith(RobolectricTestRunner::class)
class BritenixCategoryFragmentTest {

    /**
     * Measures and lays out at exactly 720 by 2000 pixels by hand, so the position lookups below
     * find bound holders.
     */
    private fun RecyclerView.lay() {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 2000)
    }

    @Test
    fun theCategoriesAndTheirItemsLoadAndALockedItemOpensItsDetail() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BritenixCategoryFragment.newInstance("britenix_v2", "Kaomoji", BritenixType.BRITENIX.value)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val categories = host.findViewById<RecyclerView>(R.id.rvCategory)
        val list = host.findViewById<RecyclerView>(R.id.rvList)
        // The data arrives from the server asynchronously; waitUntil holds until the list adapter
        // has any rows.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }

        // Two sections of the data set: the rail names them, the list holds their three items.
        assertEquals(2, categories.adapter!!.itemCount)
        assertEquals(3, list.adapter!!.itemCount)
        // The list first: its first layout scrolls, and the scroll selects the rail's category anew.
        list.lay()
        // The rail is laid out after the list, so the selection set by the list's scroll is the
        // one that gets bound.
        categories.lay()
        val happy = ItemBritenixCategoryBinding.bind((categories.findViewHolderForAdapterPosition(0) as BritenixCategoryViewHolder).itemView)
        val love = ItemBritenixCategoryBinding.bind(categories.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("Happy", happy.tvCategory.text.toString())
        assertTrue(happy.tvCategory.isSelected)
        assertFalse(love.tvCategory.isSelected)

        // Picking a category highlights it instead of the first.
        love.root.performClick()
        // The click changes only selection state; the rail is laid out again so its holders rebind
        // showing the new choice.
        categories.lay()
        assertTrue(ItemBritenixCategoryBinding.bind(categories.findViewHolderForAdapterPosition(1)!!.itemView).tvCategory.isSelected)

        // A locked item shows its download icon; a tap opens its detail page.
        val row = list.findViewHolderForAdapterPosition(1) as BritenixResourceViewHolder
        val rowView = ItemBritenixFeedSingleLineBinding.bind(row.itemView)
        assertEquals("Cheer", rowView.tvName.text.toString())
        assertEquals(View.VISIBLE, rowView.imgDownload.visibility)
        assertEquals(View.GONE, rowView.imgDelete.visibility)
        // The click starts BriteNixContentActivity with the item's key in res_key, and the host's
        // shadow records that start.
        row.itemView.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(BriteNixContentActivity::class.java.name, started.component?.className)
        assertEquals("kh_cheer", started.getStringExtra("res_key"))
    }

    @Test
    fun eachDataSetGetsItsOwnCategoriesWhileAnotherIsCached() = runBlocking {
        TestContentServer.start()
        val kaomoji = BritenixRepository.getBritenixCategoryList("britenix_v2", BritenixType.BRITENIX.value).second
        // The text art set is fetched right after the kaomoji set, so a cached first result must
        // not answer the second; second of the returned pair is the category list.
        val textArt = BritenixRepository.getBritenixCategoryList("talletor", BritenixType.TEXT_ART.value).second
        assertEquals(listOf("kao_happy", "kao_love"), kaomoji.map { it.key })
        assertEquals(listOf("talletor"), textArt.map { it.key })
    }
}
