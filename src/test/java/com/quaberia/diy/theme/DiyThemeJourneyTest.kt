/*
 * Walks the DIY theme creator end to end against the local content server and the test ad rule.
 * After each pick it checks the shared CreateThemeViewModel's customTheme2 rather than the views.
 * Screens are chained by capturing each started intent and building the next activity from it. The
 * helpers keep the main looper moving: idleUntil polls a condition while advancing the clock,
 * clickItem lays a list out at a fixed size so its rows exist before a click, and tabList waits
 * for a pager page's resource list to fill.
 */
package com.quaberia.diy.theme

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diy.DiyLauncher
import com.bralerix.app.track.TrackSpec
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.complete.DiyUnlockDialogFragment
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.create.optimize.CreateTheme2Activity
import com.quaberia.diy.theme.preview.optimize.Preview2Fragment
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.sound.DiySoundAdapter
import com.synovik.inputmethod.databinding.ActivityCreateTheme2Binding
import com.synovik.inputmethod.databinding.ActivityDiyCompleteBinding
import com.synovik.inputmethod.databinding.DialogDiyUnlockBinding
import com.synovik.inputmethod.databinding.ItemDiyUnlockBinding
import customtheme.CustomTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.TestContentServer
import theme.ThemeManager
import java.util.concurrent.TimeUnit

/**
 * A keyboard theme made as the DIY screens make it: a background from the content server, a
 * downloaded key style, font and key sound, the live preview, then the result screen where the
 * locked parts are unlocked by rewarded ads, the theme saved and applied.
 */
@RunWith(RobolectricTestRunner::class)
class DiyThemeJourneyTest {
    /**
     * Provides the rewarded ads the result screen asks for; the test starts it right after the
     * content server.
     */
    @get:Rule val ads = AppAds()

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun idleUntil(done: () -> Boolean) {
        // Each pass advances the main clock 50 ms and sleeps 5 ms so background work can post
        // back; the check fails the test after 15 s of wall time.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    private fun RecyclerView.clickItem(position: Int) {
        // A RecyclerView outside a laid-out window has no view holders, so it is first measured
        // and laid out at 1080 x 1600; a position off screen would still give null and fail on the
        // !! below.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1600)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The tab's resource list, once it holds [count] rows. */
    private fun CreateTheme2Activity.tabList(page: Int, count: Int): RecyclerView {
        lateinit var list: RecyclerView
        idleUntil {
            // Pager pages are found by the tag "f" plus the page index, the tag that ViewPager2's
            // FragmentStateAdapter gives with default item ids; the wait goes on until the page
            // exists and its view holds the list.
            val fragment = supportFragmentManager.fragments.firstOrNull { it.tag == "f$page" } as? DiyResBaseFragment
            list = fragment?.view?.findViewById(com.synovik.inputmethod.R.id.recyclerList) ?: return@idleUntil false
            (list.adapter?.itemCount ?: 0) >= count
        }
        return list
    }

    @Test
    fun aThemeMadeTabByTabIsUnlockedSavedAndApplied() {
        val base = TestContentServer.start()
        ads.start()
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DiyLauncher.launch(launcher, TrackSpec())
        val create = Robolectric.buildActivity(CreateTheme2Activity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val binding = ActivityCreateTheme2Binding.bind(create.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val viewModel = ViewModelProvider(create)[CreateThemeViewModel::class.java]
        // A lambda, so that every check reads the view model's current theme object and not one
        // captured at the start.
        val theme = { viewModel.customTheme2 }

        // Images: the first background of the server is picked at once.
        idleUntil { theme().downloadUrl == "${base}files/img/pink.png" }
        // Five tabs; the pages used below are 1 for keys, 2 for fonts and 4 for sounds.
        assertEquals(5, binding.tabLayout.tabCount)

        // Keys: the downloadable style, which also opens the live preview.
        binding.viewPager.setCurrentItem(1, false)
        // Waits for three rows on the keys page and picks the third, the downloadable style.
        create.tabList(1, 3).clickItem(2)
        idleUntil { theme().buttonInfo.id == "btn_candy" }
        idleUntil { binding.flPreviewContent.visibility == View.VISIBLE }
        assertTrue(create.supportFragmentManager.fragments.any { it is Preview2Fragment && it.isVisible })

        // Fonts and sounds: an online font and a downloadable key sound.
        binding.viewPager.setCurrentItem(2, false)
        create.tabList(2, 2).clickItem(1)
        idleUntil { theme().font.name == "font_round" }
        binding.viewPager.setCurrentItem(4, false)
        val sounds = create.tabList(4, 2)
        // The sound row is found by its name in the adapter's list instead of at a fixed position.
        sounds.clickItem((sounds.adapter as DiySoundAdapter).list.indexOfFirst { it.sound.name == "snd_bubble" })
        idleUntil { theme().sound?.name == "snd_bubble" }

        // Save on the last tab opens the result screen.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        binding.tvFinish.performClick()
        val completeIntent = shadowOf(create).nextStartedActivity
        val complete = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, completeIntent).setup().get()
        val completeBinding = ActivityDiyCompleteBinding.bind(complete.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        ShadowLooper.idleMainLooper()
        // The action button reads unlock while parts are still locked.
        assertEquals(complete.getString(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.string.unlock), completeBinding.btnAction.text)

        // The keys and the font are locked; each rewarded ad unlocks one, the last one saves.
        completeBinding.btnAction.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = complete.supportFragmentManager.findFragmentByTag("UnlockDialog") as DiyUnlockDialogFragment
        val dialogBinding = DialogDiyUnlockBinding.bind(dialog.requireView())
        val rows = dialogBinding.recyclerList
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 800)
        // Two rows, one each for the locked keys and the locked font.
        assertEquals(2, rows.adapter!!.itemCount)
        for (position in 0..1) {
            // Each row is clicked after the clock is advanced, and the looper is idled afterwards
            // so the ad's reward reaches the dialog before the next row is clicked.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            ItemDiyUnlockBinding.bind(rows.findViewHolderForAdapterPosition(position)!!.itemView).btnUnlock.performClick()
            ShadowLooper.idleMainLooper()
        }
        // Apply shows only once every row is unlocked and the theme is saved.
        idleUntil { dialogBinding.btnApply.visibility == View.VISIBLE }

        // Apply: the saved theme is the keyboard's, and the tryout screen opens.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        dialogBinding.btnApply.performClick()
        idleUntil { complete.isFinishing }
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(complete).nextStartedActivity.component?.className)
        // The current theme must be a CustomTheme wrapping the saved model, or the cast fails the
        // test; each chosen part is then read back from it.
        val applied = (ThemeManager.getInstance().currentTheme as CustomTheme).theme
        assertEquals("btn_candy", applied.buttonInfo.id)
        assertEquals("font_round", applied.font.name)
        assertEquals("snd_bubble", applied.sound.name)
        assertEquals("${base}files/img/pink.png", applied.downloadUrl)
    }
}
