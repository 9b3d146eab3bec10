/*
 * Shows the push keyboard dialog for kb_blue and waits until its title is filled and get-now is
 * visible. It then checks that a tap opens the keyboard detail screen with the same key and the
 * push-route flag.
 */
package com.bralerix.app.push

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.synovik.inputmethod.databinding.DialogPushKeyboardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PushKeyboardDialogFragmentTest {

    @Test
    fun aPushedKeyboardNotYetDownloadedOpensItsDetailPage() {
        TestContentServer.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = PushKeyboardDialogFragment.newInstance("push", "kb_blue")
        dialog.showAllowingStateLoss(activity.supportFragmentManager, "ThemeDialog")
        ShadowLooper.idleMainLooper()
        val binding = DialogPushKeyboardBinding.bind(dialog.requireView())
        // The wait covers both the button and the title, so the tap comes only after the dialog
        // holds its keyboard data.
        waitUntil { binding.llGetNow.visibility == View.VISIBLE && binding.tvTitle.text.isNotEmpty() }

        binding.llGetNow.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KeyboardDetailActivity::class.java.name, started.component?.className)
        // The detail screen receives the pushed key under theme_key.
        assertEquals("kb_blue", started.getStringExtra("theme_key"))
        assertTrue(started.getBooleanExtra("has_push_route", false))
    }
}
