/*
 * Adds CategoryVipNewFragment for a category key to a bare FragmentActivity, after the content
 * server starts and ThemeManager refreshes, then inspects the adapter's data. For the vip key, the
 * data is one VipNav header followed by VipThumb items that include the Pink and Blue stores. None
 * of those themes are downloaded, the thumbs alternate left and right columns, and each uses the
 * compressed preview where there is one. An unknown key shows the empty page and hides the list.
 * RecommendThemeWindowActivity's direct-download button opens the theme detail and finishes the
 * window.
 */
package com.bralerix.ui.store.vip.page

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.ui.ThemeContentActivity
import com.bralerix.ui.store.vip.model.VipNav
import com.bralerix.ui.store.vip.model.VipThumb
import com.bralerix.ui.themedetailpop.RecommendThemeWindowActivity
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil
import theme.ThemeManager

/** The store's VIP theme list from the content server, and the recommended-theme window. */
@RunWith(RobolectricTestRunner::class)
class CategoryVipNewFragmentTest {

    @Before
    fun setUp() {
        TestContentServer.start()
        ThemeManager.getInstance().refreshThemes()
    }

    private fun show(key: String): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment goes into the activity's content view with commitNow, so its view exists
        // when the test looks up the list.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CategoryVipNewFragment.newInstance(key)).commitNow()
        return host
    }

    @Test
    fun theVipThemesAreListedUnderTheirHeaderWithoutThoseOnTheDevice() {
        val host = show("vip")
        val list = host.findViewById<RecyclerView>(R.id.contentContainer)
        // Items arrive asynchronously. The data is then read straight from VipCategoryAdapter, so
        // the cast fails if a different adapter is set.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as com.bralerix.ui.store.vip.adapter.VipCategoryAdapter).getDatas()!!
        assertTrue(items[0] is VipNav)
        // Every item after the header must be a VipThumb, or the cast fails the test. With three
        // thumbs, the column check below expects isLeft to be true, false, true.
        val thumbs = items.drop(1).map { it as VipThumb }
        assertTrue(thumbs.map { it.name }.containsAll(listOf("Pink Store", "Blue Store")))
        thumbs.forEach { assertFalse(it.name, ThemeManager.getInstance().isThemeDownloaded(it.packageName)) }
        // Columns alternate left and right.
        assertEquals(thumbs.indices.map { it % 2 == 0 }, thumbs.map { it.isLeft })
        // The compressed preview shows when there is one, else the icon.
        assertTrue(thumbs.first { it.name == "Blue Store" }.image.endsWith("blue.png"))

        // Measuring with unspecified specs and laying out at 720 by 2000 creates holders. Adapter
        // position 1, the first thumb after the header, can then be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(ThemeContentActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun anEmptyCategoryShowsTheEmptyPageWithRetry() {
        val host = show("no_such_category")
        val title = host.findViewById<TextView>(R.id.empty_title)
        // isShown needs the view and all its ancestors to be visible. Once it holds, the title
        // reads the empty_data string and the list is gone.
        waitUntil { title.isShown }
        assertEquals(host.getString(R.string.empty_data), title.text.toString())
        assertEquals(View.GONE, host.findViewById<View>(R.id.contentContainer).visibility)
    }

    @Test
    fun theRecommendedThemeWindowOpensTheThemeDetail() {
        // Only the key, name and package name are set. The detail intent's key_theme extra must
        // carry a Theme with this key.
        val theme = Theme().apply { key = "store_blue"; name = "Blue Store"; pkg_name = "theme.store_blue" }
        val window = Robolectric.buildActivity(
            RecommendThemeWindowActivity::class.java,
            RecommendThemeWindowActivity.newIntent(ApplicationProvider.getApplicationContext(), theme)
        ).setup().get()
        // The direct-download button starts the detail and finishes the window, so isFinishing is
        // true right after the click.
        window.findViewById<View>(R.id.bt_download_directly).performClick()
        val detail = shadowOf(window).nextStartedActivity
        assertEquals(ThemeContentActivity::class.java.name, detail.component?.className)
        assertEquals("store_blue", (detail.getSerializableExtra("key_theme") as Theme).key)
        assertTrue(window.isFinishing)
    }
}
