/*
 * Runs the older CreateThemeActivity against the local content server and checks how its single
 * save button changes role with the preview. With the preview open the button reads next, and
 * pressing it moves one tab on and closes the preview. Otherwise the button saves and starts
 * DiyThemeCompleteActivity. idleUntil advances the main clock in 50 ms steps until a condition
 * holds.
 */
package com.quaberia.diy.theme.create

import android.view.View
import android.view.ViewGroup
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.preview.optimize.Preview2Fragment
import com.synovik.inputmethod.databinding.ActivityCreateThemeBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import java.util.concurrent.TimeUnit

/** The DIY theme screen with its save button and overlay preview. */
@RunWith(RobolectricTestRunner::class)
class CreateThemeActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun thePreviewOpensNextMovesOnATabAndSaveOpensTheResult() {
        TestContentServer.start()
        val create = Robolectric.buildActivity(CreateThemeActivity::class.java).setup().get()
        val binding = ActivityCreateThemeBinding.bind(create.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The five tabs appear only after the content has loaded, so the test waits for them
        // before any click.
        idleUntil { binding.tabLayout.tabCount == 5 }
        assertEquals(0, binding.tabLayout.selectedTabPosition)

        // The preview button opens the keyboard preview over the tabs; save becomes "next".
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        binding.fbPreview.performClick()
        // The preview opens during the click itself: visibility is checked with no idle in
        // between.
        assertEquals(View.VISIBLE, binding.flPreviewContent.visibility)
        assertTrue(create.supportFragmentManager.fragments.any { it is Preview2Fragment && it.isVisible })
        assertEquals(create.getString(R.string.custom_next), binding.tvSave.text.toString())

        // "Next" moves to the following tab, which closes the preview.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        binding.tvSave.performClick()
        // Idling lets the tab switch and the removal of the preview settle before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals(1, binding.tabLayout.selectedTabPosition)
        assertEquals(View.GONE, binding.flPreviewContent.visibility)
        assertEquals(create.getString(R.string.custom_save), binding.tvSave.text.toString())

        // Save hands the theme to the result screen.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        binding.tvSave.performClick()
        // No activity is built from this intent; only its target class is checked.
        assertEquals(DiyThemeCompleteActivity::class.java.name, shadowOf(create).nextStartedActivity.component?.className)
    }
}
