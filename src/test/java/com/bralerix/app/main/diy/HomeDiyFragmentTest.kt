/*
 * Builds the DIY host over real data: a handwriting font saved through FontEventHub and one made
 * keyboard created through ThemeManager after every earlier custom theme is deleted.
 * HomeDiyFragment is added to an AppCompatActivity themed with AppTheme. The test reads the tab
 * titles and then finds each page as a child fragment of the host to check its list. The host's
 * edit button puts the theme page into edit mode and takes it out again, and a tap on the made
 * keyboard applies it and starts the tryout screen.
 */
package com.bralerix.app.main.diy

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.diy.theme.DiyThemeFragment
import com.bralerix.app.main.diy.theme.vh.DiyThemeViewHolder
import com.bralerix.app.main.font.handwriting.HandWritingFontFragment
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.model.CustomTheme2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.FragmentHomeDiyBinding
import com.synovik.inputmethod.databinding.ItemDiyThemeBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil
import theme.ThemeManager
import java.io.File

/** The DIY tabs: the user's own handwriting fonts and made keyboards, each on its page. */
@RunWith(RobolectricTestRunner::class)
class HomeDiyFragmentTest {

    /**
     * Fixed 720 by 1600 layout, so a list's rows are bound and can be read or clicked.
     */
    private fun RecyclerView.lay() {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1600)
    }

    @Test
    fun theTabsListTheMadeFontAndKeyboardAndEditModeShowsDelete() {
        // Premises: one handwriting font saved, and the made keyboard is the only one (the theme
        // store is app-wide and outlives other tests).
        runBlocking { FontEventHub.saveFontInfo(FontInfo(key = "diy-f1", name = "My hand", time = 1L, fonts = mutableListOf())) }
        val themes = ThemeManager.getInstance()
        // toList takes a copy to iterate, so each delete works against the copy's fixed order.
        themes.customThemes.toList().forEach { themes.deleteCustomTheme(it) }
        val picture = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "bg.png")
        // The background picture is copied from the project's drawable folder, read relative to
        // the test's working directory; overwrite lets repeated runs reuse bg.png.
        File("src/main/res/drawable/diy_stay_finish.png").copyTo(picture, overwrite = true)
        val made = themes.createCustomTheme(CustomTheme2.createDefaultTheme().apply { backgroundImagePath = picture.path })
        // refreshThemes runs after creation so the list the pages read includes the new theme.
        themes.refreshThemes()

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // setTheme is applied before setup creates the activity, so its views inflate with
        // AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = HomeDiyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val view = FragmentHomeDiyBinding.bind(host.requireView())

        // The four titles must match the four string resources in this exact order.
        val titles = (0 until view.tabLayout.tabCount).map { view.tabLayout.getTabAt(it)!!.text.toString() }
        assertEquals(
            listOf(R.string.diy_page_font_title, R.string.diy_page_cool_font_title, R.string.diy_page_theme_title, R.string.diy_page_text_art_title)
                .map { activity.getString(it) },
            titles
        )

        // The first page lists the handwriting font.
        ShadowLooper.idleMainLooper()
        // single() fails if the host holds no handwriting page or more than one.
        val fontPage = host.childFragmentManager.fragments.filterIsInstance<HandWritingFontFragment>().single()
        val fontList = fontPage.requireView().findViewById<RecyclerView>(R.id.recyclerFontList)
        waitUntil { (fontList.adapter?.itemCount ?: 0) > 0 }
        fontList.lay()
        val names = (0 until fontList.childCount).map { fontList.getChildAt(it).findViewById<TextView>(R.id.tvFontName).text.toString() }
        // names is the failure message so a failure shows what was found; only laid-out children
        // are read, so the saved font must be among the first visible rows.
        assertTrue(names.toString(), "My hand" in names)

        // The keyboard page lists the made keyboard; the host's edit button shows its delete.
        view.viewPager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        val themePage = host.childFragmentManager.fragments.filterIsInstance<DiyThemeFragment>().single()
        val themeList = themePage.requireView().findViewById<RecyclerView>(R.id.recyclerList)
        // themeRows lays the list out again on each call and keeps only DiyThemeViewHolder rows,
        // so rows of other kinds are skipped.
        fun themeRows(): List<DiyThemeViewHolder> {
            themeList.lay()
            return (0 until themeList.childCount).mapNotNull { themeList.getChildViewHolder(themeList.getChildAt(it)) as? DiyThemeViewHolder }
        }
        // Exactly one theme row is expected because every earlier custom theme was deleted above.
        waitUntil { themeRows().size == 1 }
        val row = ItemDiyThemeBinding.bind(themeRows().single().itemView)
        assertEquals(View.GONE, row.imgDelete.visibility)
        // The edit click turns the label to the done string and shows each row's delete icon; the
        // row is bound afresh to read it.
        view.tvEdit.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.mine_done), view.tvEdit.text.toString())
        assertEquals(View.VISIBLE, ItemDiyThemeBinding.bind(themeRows().single().itemView).imgDelete.visibility)

        // A tap applies the keyboard and opens its tryout.
        view.tvEdit.performClick()
        // The second edit click leaves edit mode first, so the row tap is an ordinary tap that
        // applies the theme.
        themeRows().single().itemView.performClick()
        assertTrue(themes.isCurrentTheme(made))
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Pause, stop and destroy close the activity and its fragments before the next test.
        controller.pause().stop().destroy()
    }
}
