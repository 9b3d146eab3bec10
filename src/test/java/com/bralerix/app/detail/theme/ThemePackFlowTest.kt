package com.bralerix.app.detail.theme

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemePackListFragment
import com.bralerix.app.main.theme.group.ThemePackGroupFragment
import com.google.android.material.tabs.TabLayout
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppAds
import testing.TestContentServer
import testing.waitUntil

/** The theme packs as a user reaches them: category tabs, a category's list, the preview, the detail tabs. */
@RunWith(RobolectricTestRunner::class)
class ThemePackFlowTest {
    @get:Rule val ads = AppAds()

    @Before
    fun setUp() {
        TestContentServer.start()
        ads.start()
    }

    @Test
    fun aSuperThemePackIsPickedPreviewedDownloadedAndOpensWithAllItsTabsItsIconsListedWithTheirAd() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val group = ThemePackGroupFragment.create()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, group).commitNow()

        // The super theme category comes first, tagged with its type, then the theme categories.
        val tabs = group.requireView().findViewById<TabLayout>(R.id.tabLayout)
        waitUntil { tabs.tabCount == 3 }
        assertEquals(listOf("Super", "Cute", "Dark"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("supertheme", tabs.getTabAt(0)!!.tag)

        // The first page lists the super theme's pack; tapping it opens the preview.
        waitUntil { group.childFragmentManager.fragments.any { it is ThemePackListFragment && it.view != null } }
        val list = group.childFragmentManager.fragments.first { it is ThemePackListFragment }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.childCount > 0 }
        list.getChildAt(0).performClick()
        val previewIntent = shadowOf(host).nextStartedActivity
        assertEquals(ThemePackPreviewActivity::class.java.name, previewIntent.component!!.className)

        // A super theme previews its lock screen over its home screen; download, then install.
        val preview = Robolectric.buildActivity(ThemePackPreviewActivity::class.java, previewIntent).setup().get()
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.flPreviewSuperTheme).visibility)
        preview.findViewById<View>(R.id.btnDownload).performClick()
        waitUntil { preview.findViewById<View>(R.id.tvInstall).visibility == View.VISIBLE }
        preview.findViewById<View>(R.id.tvInstall).performClick()
        assertTrue(preview.isFinishing)
        val detailIntent = shadowOf(preview).nextStartedActivity
        assertEquals("Rainbow", detailIntent.getParcelableExtra<ThemePackItem>("item")!!.title)

        // The detail screen has a tab for each part of the pack, in a fixed order.
        val detail = Robolectric.buildActivity(ThemePackDetailActivity::class.java, detailIntent).setup().get()
        val detailTabs = detail.findViewById<TabLayout>(R.id.tabLayout)
        waitUntil { detailTabs.tabCount > 0 }
        assertEquals(listOf("Lock screen", "Wallpaper", "Keyboard", "Icons", "Widgets"),
            (0 until detailTabs.tabCount).map { detailTabs.getTabAt(it)!!.text.toString() })
        assertEquals(5, detail.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)

        // The Icons tab lists the pack's icons, then the native ad that its empty slot asked for.
        detailTabs.getTabAt(3)!!.select()
        waitUntil { detail.findViewById<RecyclerView>(R.id.iconsRV)?.childCount == 3 }
        val icons = detail.findViewById<RecyclerView>(R.id.iconsRV)
        assertEquals(listOf("Camera", "Music"), (0..1).map { icons.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        waitUntil { icons.getChildAt(2).findViewById<View>(R.id.adContainer).visibility == View.VISIBLE }
    }

    @Test
    fun theDetailWithoutAPackClosesInsteadOfCrashing() {
        val detail = Robolectric.buildActivity(ThemePackDetailActivity::class.java).setup().get()
        assertTrue(detail.isFinishing)
    }
}
