/*
 * Opens NavigationActivityNew against the test content server and checks the theme store. It
 * covers the twelve tab titles, the themes on the home and branded pages, and the VIP tag on the
 * VIP theme only. It also covers the floating buttons per tab and the keyboard-setup warning bar.
 * Finally it checks the forced-update dialog and bar driven by the remote-config key
 * force_update_version, and the search entry enabled by ab_theme_search. Pages are given an
 * explicit measure and layout so that view holders exist to inspect and click.
 */
package com.bralerix.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.ui.HowToUseActivity
import com.bralerix.ui.ThemeContentActivity
import com.bralerix.ui.ThemeSearchActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import core.UpdateChecker
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.TestContentServer
import testing.waitUntil

/** The theme store's tabs, its pages of themes from the content server, and its warning bar. */
@RunWith(RobolectricTestRunner::class)
class StoreFragmentTest {

    @Before
    fun setUp() {
        TestContentServer.start()
    }

    @After
    fun tearDown() {
        // Resets both remote-config defaults to empty strings, so neither the update flag nor the
        // search flag carries into the next test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("force_update_version" to "", "ab_theme_search" to ""))
    }

    private fun open(): NavigationActivityNew =
        Robolectric.buildActivity(NavigationActivityNew::class.java).setup().get()

    /**
     * Selects the page, then takes the page fragment's root view from the pager adapter as the
     * list; requireView fails if that fragment has no view. The list is polled until it has items,
     * then measured and laid out at 1080 by 1920 so holders exist for the positions tested.
     */
    private fun page(activity: NavigationActivityNew, position: Int): RecyclerView {
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = position
        val list = (pager.adapter as FragmentStatePagerAdapter).getItem(position)!!.requireView() as RecyclerView
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun theStoreListsEachPagesThemesFromTheServerAndATapOpensTheDetail() {
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // The tab order fixes the positions used below: 0 is Home, 4 Categories, 7 Branded and 11
        // Emoticons.
        assertEquals(
            listOf("Home", "Themes", "For you", "Daily", "Categories", "3D", "Premium", "Branded", "Emoji", "Fonts", "Sounds", "Emoticons"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )

        val home = page(activity, 0)
        assertEquals(2, home.adapter!!.itemCount)
        // The VIP theme carries its tag; the other does not.
        assertEquals(View.VISIBLE, home.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.vip_tag).visibility)
        assertEquals(View.GONE, home.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.vip_tag).visibility)
        // Tapping position 1 sends the Theme object itself as the serializable key_theme extra,
        // and its key is store_blue.
        home.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeContentActivity::class.java.name, detail.component?.className)
        assertEquals("store_blue", (detail.getSerializableExtra("key_theme") as Theme).key)

        // The branded page lists the section its key names.
        assertEquals(1, page(activity, 7).adapter!!.itemCount)
    }

    @Test
    fun theFloatingButtonsFollowTheTabAndTheSetupBarOpensKeyboardSetup() {
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val download = activity.findViewById<View>(R.id.fab_download)
        val howToUse = activity.findViewById<View>(R.id.fab_how_to_use)

        // On Categories both floating buttons are hidden. On Emoticons both show, and how-to-use
        // passes the type "emoticon" to HowToUseActivity.
        tabs.getTabAt(4)!!.select()
        assertEquals(View.GONE, download.visibility)
        assertEquals(View.GONE, howToUse.visibility)

        tabs.getTabAt(11)!!.select()
        assertEquals(View.VISIBLE, download.visibility)
        assertEquals(View.VISIBLE, howToUse.visibility)
        howToUse.performClick()
        val howTo = shadowOf(activity).nextStartedActivity
        assertEquals(HowToUseActivity::class.java.name, howTo.component?.className)
        assertEquals("emoticon", howTo.getStringExtra("type"))

        // The keyboard is not enabled here, so the bar asks for its setup.
        val bar = activity.findViewById<View>(R.id.warning_bar)
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue(activity.findViewById<TextView>(R.id.warning_bar_text).text.contains("not set up"))
        // Tapping the bar starts SetupKeyboardActivity.
        bar.performClick()
        assertEquals(SetupKeyboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anOutdatedBuildShowsTheUpdateBarAndTheServersUpdateTipOnce() {
        // A very high force_update_version marks the running build as outdated. It is set before
        // the activity is built.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("force_update_version" to "100000"))
        val activity = open()
        // The dialog appears asynchronously, so the latest dialog is polled.
        // UpdateChecker.isTipShown(0) then reports the tip as shown, and the bar reads "out of
        // date".
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(UpdateChecker.isTipShown(0))
        assertTrue(activity.findViewById<TextView>(R.id.warning_bar_text).text.contains("out of date"))

        // After the looper is idled, the positive button opens the app's market page with the
        // pop-up referrer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val market = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=font.icons.design.keyboards.widgets.themes.pink.wallpaper&referrer=utm_source%3Dapp_pop_up", market.dataString)

        // Once shown, the tip is not asked for again.
        ShadowDialog.reset()
        // ShadowDialog was reset, so any dialog found now comes from this second activity. The
        // looper is idled twenty times with short sleeps to give a dialog time to appear before
        // asserting that none did. The update bar still shows.
        val again = open()
        repeat(20) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(5) }
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.warning_bar).visibility)
    }

    @Test
    fun theSearchEntryFindsStoreThemesByName() {
        // Setting ab_theme_search to "1" shows the search entry. Tapping it starts
        // ThemeSearchActivity, which the test then builds from that same intent.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ab_theme_search" to "1"))
        val activity = open()
        activity.findViewById<View>(R.id.ll_theme_search).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeSearchActivity::class.java.name, intent.component?.className)

        val search = Robolectric.buildActivity(ThemeSearchActivity::class.java, intent).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.rv_theme_search)
        search.findViewById<TextView>(R.id.et_theme_search).text = "ROSE"
        // The upper-case query ROSE yields one result, which is awaited. An unmatched query then
        // empties the list without any wait.
        waitUntil { list.adapter!!.itemCount == 1 }
        search.findViewById<TextView>(R.id.et_theme_search).text = "no such theme"
        assertEquals(0, list.adapter!!.itemCount)
    }
}
