/*
 * Runs the hashtag set detail screen end to end under Robolectric, against the local content
 * server and the AppAds rule. The first test loads the "ht_pets" group, shares it and unlocks it
 * through the unlock sheet, then waits until the set is saved in the database. It follows the
 * try-out button into TryoutKeyboardActivity and types a hashtag from the keyboard's hashtag page
 * into the chat editor. The second test listens for the detail's exit and enter ad placements. It
 * checks that leaving the screen shows the exit ad and that opening it again shows the enter ad.
 * Both tests start the content server before any repository lookup.
 */
package com.bralerix.inputmethod.hashtag.app.details

import adlistener.AdListener
import ads.DetailAdSlot
import ads.ExitAdSlot
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.hashtag.HashTagRepository
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.inputmethod.keyboard.ui.model.FunModel
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.google.android.material.tabs.TabLayout
import com.synovik.inputmethod.databinding.ActivityHashtagContentBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import hashtag.data.HashTagDbSource
import kotlinx.coroutines.runBlocking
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
import testing.startOn
import testing.tap
import testing.waitUntil
import valtara.manager.AdManager

@RunWith(RobolectricTestRunner::class)
class HashTagDetailsActivityTest {
    /**
     * Manages the app's ads for each test; only the second test calls start on it.
     */
    @get:Rule val ads = AppAds()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aLockedSetIsSharedUnlockedKeptAndTriedInTheKeyboard() {
        TestContentServer.start()
        // The !! fails the test at once if no "ht_pets" group comes back.
        val pets = runBlocking { HashTagRepository.getHashTagItemGroup("ht_pets") }!!
        val activity = Robolectric.buildActivity(HashTagDetailsActivity::class.java,
            HashTagDetailsActivity.createIntent(app, "ht_pets", pets, TrackSpec())).setup().get()
        // Rebinds the layout that the activity placed as the first child of android.R.id.content,
        // so its views can be reached by name.
        val binding = ActivityHashtagContentBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        // The unlock button appears asynchronously, so the test waits for it before reading the
        // title.
        waitUntil { binding.tvUnlock.visibility == View.VISIBLE }
        assertEquals("Pets", binding.tvTitle.text.toString())

        binding.ivShare.performClick()
        // Sharing starts a chooser intent, which Robolectric records instead of launching.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        // The unlock sheet opens; its reward hands the unlock to the page, which keeps the set.
        binding.tvUnlock.performClick()
        // Runs the pending fragment transaction so the sheet can be found by its tag.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") is UnlockBottomSheetFragment)
        // Triggers the unlock on the activity directly. The unlocked button must show at once,
        // while the database write is awaited separately below.
        activity.unlockResource()
        assertEquals(View.VISIBLE, binding.tvUnlocked.visibility)
        // The save is not done by the time the button shows, so the test polls the database until
        // the set's key appears.
        waitUntil { runBlocking { HashTagDbSource.queryList() }.any { it.key == "ht_pets" } }

        binding.tvUnlocked.performClick()
        val tryout = shadowOf(activity).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component?.className)
        // Opening the try-out also finishes the detail screen.
        assertTrue(activity.isFinishing)

        // The try-out chat's keyboard opens on the hashtag page at the set's tab; a hashtag tapped there is typed.
        val chat = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, tryout).setup().get()
        val editor = chat.findViewById<EditText>(R.id.editInput)
        // The input method service is only created here. startOn ties it to the chat editor and
        // yields the keyboard view searched below.
        val service = Robolectric.buildService(LatinIME::class.java).create()
        val keyboard = service.get().startOn(editor, app.packageName)
        // Looks up the hashtag page inside the keyboard's container by its FunType tag.
        val page = keyboard.findViewById<View>(R.id.container_view).findViewWithTag<ViewGroup>(FunModel.FunType.HASHTAG)
        val tabs = page.getChildAt(0) as TabLayout
        // Waits for the page to be visible and for the selected tab to carry the set's title.
        waitUntil { page.isShown && tabs.getTabAt(tabs.selectedTabPosition)?.text == "Pets" }
        keyboard.tap("#dogsofinstagram")
        // The typed text must end with a space after the hashtag.
        waitUntil { editor.text.toString() == "#dogsofinstagram " }
        service.destroy()
    }

    @Test
    fun leavingTheDetailShowsItsExitAdAndOpeningItAgainShowsItsEntryAd() {
        TestContentServer.start()
        // Unlike the first test, this one starts ads, so the exit and detail slots can load.
        ads.start()
        val shown = mutableListOf<String>()
        // Records the id of each placement shown, for both registered placements.
        val listener = object : AdListener {
            override fun onAdShown(oid: String) { shown += oid }
        }
        AdManager.addListener("hashtag_detail_exit_i", listener)
        AdManager.addListener("hashtag_detail_enter_i", listener)
        val pets = runBlocking { HashTagRepository.getHashTagItemGroup("ht_pets") }!!
        val intent = HashTagDetailsActivity.createIntent(app, "ht_pets", pets, TrackSpec())

        val first = Robolectric.buildActivity(HashTagDetailsActivity::class.java, intent).setup().get()
        // Waits until both slots report ready before pressing back.
        waitUntil { ExitAdSlot.instance.isReady() && DetailAdSlot.instance.isReady() }
        first.onBackPressedDispatcher.onBackPressed()
        waitUntil { "hashtag_detail_exit_i" in shown }
        assertTrue(first.isFinishing)

        // Builds a second screen from the same intent; only the enter placement is awaited.
        Robolectric.buildActivity(HashTagDetailsActivity::class.java, intent).setup()
        waitUntil { "hashtag_detail_enter_i" in shown }
    }
}
