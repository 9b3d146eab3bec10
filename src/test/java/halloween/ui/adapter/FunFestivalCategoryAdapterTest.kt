/*
 * Builds the keyboard's greetings panel by hand in a Robolectric activity. A
 * FunFestivalCategoryPagerAdapter with two categories backs a ViewPager, and a RecyclerTabLayout
 * gets a FunFestivalCategoryAdapter that wraps the same pager, so tabs and pages follow one list
 * of categories. A tab click must move the pager, and the page then shown is read back from the
 * pager adapter as a FunFestivalListView to check its rows.
 */
package halloween.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.nshmura.recyclertablayout.RecyclerTabLayout
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalItem
import halloween.ui.FunFestivalListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil

/** The keyboard's greetings panel: a tab for each category over a page of its greetings. */
@RunWith(RobolectricTestRunner::class)
class FunFestivalCategoryAdapterTest {
    /**
     * Makes a category whose items get keys title-0, title-1 and so on, all in en and all filed
     * under the category title.
     */
    private fun category(title: String, vararg texts: String) = FestivalCategoryItem("en", title,
        texts.mapIndexed { i, text -> FestivalItem("$title-$i", "en", text, title, 0L) })

    @Test
    fun tappingATabTurnsToThePageListingThatCategorysGreetings() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pager = ViewPager(activity).apply { id = R.id.viewPager }
        val pagerAdapter = FunFestivalCategoryPagerAdapter()
        // The categories are set before the adapter is given to the pager, so the pager starts
        // with both pages.
        pagerAdapter.setCategories(listOf(category("Morning", "Good morning!"), category("Love", "Love you", "Miss you")))
        pager.adapter = pagerAdapter
        val tabs = RecyclerTabLayout(activity)
        tabs.adapter = FunFestivalCategoryAdapter(pager)
        // Tabs and pager get fixed heights in a vertical layout, so both are measured and the tab
        // row has view holders once the looper idles.
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, ViewGroup.LayoutParams.MATCH_PARENT, 120)
            addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, 1200)
        })
        ShadowLooper.idleMainLooper()

        // Position 1 is the second category passed in, Love.
        val loveTab = tabs.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Love", loveTab.findViewById<TextView>(R.id.tvCategory).text.toString())
        loveTab.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)

        val page = pagerAdapter.primaryItem as FunFestivalListView
        // The page fills its list asynchronously. The wait is for Love's two greetings with row 0
        // bound, whose tvContent must show the first text.
        waitUntil { page.adapter?.itemCount == 2 && page.findViewHolderForAdapterPosition(0) != null }
        val first = page.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Love you", first.findViewById<TextView>(R.id.tvContent).text.toString())
    }
}
