package com.bralerix.mix.list

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.mix.list.vh.MixAdViewHolder
import com.bralerix.zallerio.model.ZalleRioResourceItem
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppAds
import testing.TestContentServer
import testing.waitUntil

/** The mixed cool-font feed of the font tab, paged from the content server, with its native ad. */
@RunWith(RobolectricTestRunner::class)
class MixResourceListFragmentTest {
    @get:Rule val ads = AppAds()

    // What the font tab hands its feed: the feed ad and the report names.
    private val feedHost = object : MixListFeedHost {
        override fun preLoadAds() {}
        override fun getReportSource() = "coolfonts_page"
        override fun getReportLayout() = "coolfonts_page"
        override fun getFeedAd(): BannerAd = adunit.AdManager
        override fun onScrollStateChanged(newState: Int) {}
    }

    @Test
    fun theFeedShowsItsNativeAdAndScrollingToTheEndLoadsTheNextPage() {
        ads.start()
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MixResourceListFragment.setCategoryKey("mix_more").newInstance(feedHost)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as MixResourceListAdapter
        fun fonts() = adapter.getData().count { it.item is ZalleRioResourceItem }

        // The first page holds 30 of the data set's 31 sections, one font each.
        waitUntil { fonts() > 0 }
        assertEquals(30, fonts())

        // The feed's native ad fills the row that follows the third font.
        val adRow = adapter.getData().indexOfFirst { it.item is NativeAdItem }
        assertEquals(3, adRow)
        waitUntil {
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            (list.findViewHolderForAdapterPosition(adRow) as MixAdViewHolder).binding.cardAdContainer.childCount > 0
        }
        assertTrue(list.findViewHolderForAdapterPosition(adRow)!!.itemView.findViewById<View>(R.id.cardAdContainer).isShown)

        list.scrollBy(0, 100_000)
        waitUntil { fonts() == 31 }
    }
}
