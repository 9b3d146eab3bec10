/*
 * Drives the home font tab and one cool-font list page inside a bare FragmentActivity under
 * Robolectric. Each test first starts the test content server. The first test adds
 * HomeFontFragment and waits for its TabLayout to fill. It then finds each page type in the
 * fragment's child fragment manager, moving the ViewPager2 to reach the later pages. The second
 * test adds a ZalleRioListFragment on its own and checks its status page before and after the list
 * arrives. Every list assertion first waits for an adapter to report items, because the data
 * arrives after the fragment is attached.
 */
package com.bralerix.app.main.font

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.main.britenix.list.BritenixCategoryFragment
import com.bralerix.app.main.britenix.list.BritenixListAdapter
import com.bralerix.app.main.britenix.list.BritenixListFragment
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.mix.list.MixResourceListAdapter
import com.bralerix.mix.list.MixResourceListFragment
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.ui.fragment.ZalleRioListFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.waitUntil

/** The home font tab: its pages come from the content server's categories. */
@RunWith(RobolectricTestRunner::class)
class HomeFontFragmentTest {

    /**
     * Resets the remote-config default to "0" after each test, so the "1" set by the first test
     * does not carry over into later tests that read the same FirebaseRemoteConfig instance.
     */
    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("mix_resource_plan" to "0"))
    }

    @Test
    fun theFontTabShowsTheCoolFontFeedAndAPageForEachBritenixType() {
        TestContentServer.start()
        // The cool-font page mixes its fonts into one feed.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("mix_resource_plan" to "1"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HomeFontFragment.newInstance()
        // commitNow attaches the fragment and creates its view before returning, so the tab layout
        // can be looked up on the host on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val tabs = host.findViewById<TabLayout>(R.id.tabLayout)
        // The tabs are filled after the fragment is attached, so the count is read through
        // waitUntil rather than at once.
        waitUntil { tabs.tabCount > 0 }
        // The cool fonts' category first, then the britenix types in the repository's order.
        assertEquals(
            listOf("Popular", "Text art", "britenix", "Quotes"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )

        val pages = fragment.childFragmentManager
        // The feed page is created as a child of the font fragment, so it is searched for in
        // childFragmentManager, not in the host's manager.
        waitUntil { pages.fragments.any { it is MixResourceListFragment } }
        // single() throws on zero or several matches, so this also checks that exactly one mixed
        // feed page exists.
        val feed = pages.fragments.filterIsInstance<MixResourceListFragment>().single()
        val feedList = feed.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (feedList.adapter?.itemCount ?: 0) > 0 }
        // mapNotNull keeps only rows whose item is a ZalleRioResourceItem, so other row kinds in
        // the mixed feed are skipped and the remaining ids must be exactly the one font.
        assertEquals(
            listOf("cf_circled"),
            (feedList.adapter as MixResourceListAdapter).getData()
                .mapNotNull { (it.item as? ZalleRioResourceItem)?.resource?.mID }
        )

        // The kaomoji page lists its data set's categories beside their items.
        val pager = host.findViewById<ViewPager2>(R.id.viewPager)
        // Index 2 is the third tab, "britenix" in the list above; passing false switches the page
        // without a smooth scroll.
        pager.setCurrentItem(2, false)
        waitUntil { pages.fragments.any { it is BritenixCategoryFragment } }
        val kaomoji = pages.fragments.filterIsInstance<BritenixCategoryFragment>().single().requireView()
        waitUntil { (kaomoji.findViewById<RecyclerView>(R.id.rvList).adapter?.itemCount ?: 0) > 0 }
        // Two category rows and three item rows are the counts expected from the test server's
        // content for this page.
        assertEquals(2, kaomoji.findViewById<RecyclerView>(R.id.rvCategory).adapter!!.itemCount)
        assertEquals(3, kaomoji.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)

        // Index 3 is the fourth tab, "Quotes".
        pager.setCurrentItem(3, false)
        waitUntil { pages.fragments.any { it is BritenixListFragment } }
        val quotes = pages.fragments.filterIsInstance<BritenixListFragment>().single()
        val quoteList = quotes.requireView().findViewById<RecyclerView>(R.id.rvList)
        waitUntil { (quoteList.adapter?.itemCount ?: 0) > 0 }
        // The adapter's currentList must hold exactly one entry, a BritenixViewItem keyed
        // "q_life"; single() fails on any other count.
        assertEquals("q_life", ((quoteList.adapter as BritenixListAdapter).currentList.single() as BritenixViewItem).key)
    }

    @Test
    fun thePopularPageShowsItsLoadingViewThenTheServersCoolFonts() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The page is built directly from a category key and title, without the home tab around
        // it.
        val fragment = ZalleRioListFragment.newInstance("cf_popular", "Popular")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val page = fragment.requireView()
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // The page is given a fixed 480 by 800 size, both EXACTLY, before its views are inspected.
        page.measure(exactly(480), exactly(800))
        // While the fonts load, the status page shows its loading view and not the retry button.
        assertTrue(page.findViewById<View>(R.id.loadingView).isShown)
        assertFalse(page.findViewById<View>(R.id.retryBtn).isShown)

        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        // Once the three fonts have arrived, the status page that held the loading view is no
        // longer shown.
        assertFalse(page.findViewById<View>(R.id.statusPage).isShown)
    }
}
