/*
 * Opens KeyboardSlideActivity with two keyboards, kb_blue and kb_pink, with kb_pink as the tapped
 * one, then drives the pink page from download to apply. The pager starts at index 1, pink's
 * position in the list. The pink page is found among the activity's KeyboardSlideFragments by its
 * "theme_key" argument. Clicking download records a PackThemeDownloadService start, which the test
 * runs itself. Once the apply button shows, applying marks "theme.kb_pink" as applied, starts
 * TryoutKeyboardActivity and finishes the slide activity.
 */
package com.bralerix.app.main.keyboard.slide

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pack.PackManager
import testing.TestContentServer
import testing.waitUntil
import theme.ThemeManager

/**
 * Keyboards paged from a list, opened on the tapped one: a free keyboard's page downloads it, and
 * applying it opens the try-out.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardSlideFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theTappedFreeKeyboardIsDownloadedAndAppliedFromItsPage() {
        TestContentServer.start()
        ThemeManager.getInstance().refreshThemes()
        val blue = KeyboardListItem("Blue Sky", "kb_blue", "", null)
        val pink = KeyboardListItem("Pink Glow", "kb_pink", "", null)
        val activity = Robolectric.buildActivity(KeyboardSlideActivity::class.java,
            KeyboardSlideActivity.createIntent(app, null, pink, "home", listOf(blue, pink))).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.slidePager)
        // Index 1 because pink is second in the list passed in.
        assertEquals(1, pager.currentItem)

        // Declared lateinit because the page is assigned inside the waitUntil lambda and read
        // after it.
        lateinit var page: View
        waitUntil {
            page = activity.supportFragmentManager.fragments.filterIsInstance<KeyboardSlideFragment>()
                .firstOrNull { it.arguments?.getString("theme_key") == "kb_pink" }?.view ?: return@waitUntil false
            page.findViewById<View>(R.id.btnThemeDownload).visibility == View.VISIBLE
        }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cardThemeGroup).visibility)

        page.findViewById<View>(R.id.btnThemeDownload).performClick()
        val started = shadowOf(app).nextStartedService
        assertEquals(PackThemeDownloadService::class.java.name, started.component?.className)
        // Robolectric only records the service start, so the test runs the service itself with
        // flags 0 and start id 1.
        Robolectric.buildService(PackThemeDownloadService::class.java, started).create().startCommand(0, 1)
        waitUntil { page.findViewById<View>(R.id.btnThemeApply).visibility == View.VISIBLE }

        page.findViewById<View>(R.id.btnThemeApply).performClick()
        // Runs the main-looper work posted by the apply click before the checks.
        ShadowLooper.idleMainLooper()
        assertTrue(ThemeManager.getInstance().isThemeApplied("theme.kb_pink"))
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Applying from this page must finish the slide activity after starting the try-out.
        assertTrue(activity.isFinishing)
    }

    /** The packs folder outlives the test (the pack manager keeps the first context), so the keyboard is removed again. */
    @After
    fun tearDown() {
        PackManager.getInstance().packDir("theme.kb_pink").deleteRecursively()
        ThemeManager.getInstance().refreshThemes()
    }
}
