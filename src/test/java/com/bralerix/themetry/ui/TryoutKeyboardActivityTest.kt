/*
 * Opens TryoutKeyboardActivity through the newIntent overload that takes a number, a page name and
 * a TrackSpec. It checks that the input field has focus, that the window asks for the soft
 * keyboard to be always visible, and that getPageName returns the given name. It also checks that
 * the back icon finishes the activity.
 */
package com.bralerix.themetry.ui

import android.view.WindowManager
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.track.TrackSpec
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TryoutKeyboardActivityTest {

    @Test
    fun theTryOutOpensWithItsFieldFocusedAndTheKeyboardAskedForAndBackCloses() {
        val intent = TryoutKeyboardActivity.newIntent(ApplicationProvider.getApplicationContext(), 22, "diy_cfresult_page", TrackSpec())
        val activity = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().get()

        assertTrue(activity.findViewById<EditText>(R.id.editInput).hasFocus())
        // softInputMode also holds adjust bits, so masking with SOFT_INPUT_MASK_STATE compares
        // only the state part.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
            activity.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
        assertEquals("diy_cfresult_page", activity.getPageName())

        activity.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
