/*
 * Starts the test content server, loads the online fonts through FontOtherManager and picks the
 * locked "font_round" entry, then opens FontOtherActivity for it. The action button first shows
 * the unlock sheet. Calling unlockResource on the page plays the sheet's reward: two seconds of
 * looper time finish the download, the button switches to apply, and FontEventHub lists the font.
 */
package com.bralerix.handwriting.other

import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.handwriting.model.other.FontOtherItem
import com.synovik.inputmethod.databinding.ActivityDiyCompleteBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import testing.waitUntil
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FontOtherActivityTest {

    @Test
    fun anOnlineFontIsPreviewedThenUnlockedDownloadedAndKeptAsUnlocked() {
        TestContentServer.start()
        // The online font list as the font picker loads it from the content server.
        val loaded = runBlocking { FontOtherManager.loadOtherFontFromNet() }
        // The loader returns pairs, and only first elements that are FontOtherItem are searched.
        val font = loaded.map { it.first }.filterIsInstance<FontOtherItem>().first { it.fontKey == "font_round" }
        // The font starts locked, so it can't be applied yet.
        assertFalse(font.canApply())

        val intent = FontOtherActivity.createIntent(ApplicationProvider.getApplicationContext(), font, "keyboard_ttf_unlock")
        val activity = Robolectric.buildActivity(FontOtherActivity::class.java, intent).setup().get()
        val binding = ActivityDiyCompleteBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        // The keyboard preview shows the font; the locked font is offered for unlocking.
        assertEquals("Round", activity.viewModels().customTheme2.font.fontName)
        assertEquals(activity.getString(R.string.unlock), binding.btnAction.text.toString())

        binding.btnAction.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment")
        assertTrue(sheet is UnlockBottomSheetFragment)

        // The sheet's reward hands the unlock to the page: the font is kept and downloaded.
        activity.unlockResource()
        // Two seconds of looper time let the download finish, shown by a full bar and the apply
        // label.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(100, binding.progressBar.progressDownload.progress)
        assertEquals(activity.getString(R.string.action_apply_title), binding.btnAction.text.toString())
        // The font's storage is polled, because saving finishes off the main thread.
        waitUntil { runBlocking { FontEventHub.loadFonts() }.any { it.fontKey == "font_round" } }
        assertTrue(FontOtherManager.isFontLocked(font))
        (sheet as UnlockBottomSheetFragment).dismissAllowingStateLoss()
        ShadowLooper.idleMainLooper()
    }

    /**
     * ViewModelProvider returns the instance already scoped to this activity for that class, so
     * this reads the page's own state.
     */
    private fun FontOtherActivity.viewModels(): FontOtherViewModel =
        androidx.lifecycle.ViewModelProvider(this)[FontOtherViewModel::class.java]
}
