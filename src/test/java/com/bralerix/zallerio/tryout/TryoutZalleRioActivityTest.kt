/*
 * Selects a hand-made free font in the shared manager, then opens the try-out screen with a
 * tracking spec and a preview word. It reads the screen's views through a binding. Once the
 * preview shows the word converted letter by letter through the font's arrays, a watermark tap
 * raises the unlock sheet. unlockResource then hides both the app logo and the watermark.
 */
package com.bralerix.zallerio.tryout

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.synovik.inputmethod.databinding.ActivityTryoutZallerioBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class TryoutZalleRioActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theAppliedFontIsTriedAndItsWatermarkGoesOnlyThroughTheUnlockSheet() {
        TestContentServer.start()
        val order = "qwertyuiopasdfghjklzxcvbnm"
        val font = ZalleRioResouce("cf_circled_tryout", "Circled try-out", true, true).apply {
            lowCaseArray = order.map { (0x24D0 + (it - 'a')).toChar().toString() }.toTypedArray()
            upperCaseArray = order.map { (0x24B6 + (it - 'a')).toChar().toString() }.toTypedArray()
        }
        // The forced apply makes this font the selection regardless of what earlier tests in the
        // same process left selected.
        ZalleRioManager.getInstance().applyZalleRio(app, font, true)
        // The page name tags the spec that newIntent passes to the screen.
        val spec = TrackSpec().apply { pageName = "cf_detail" }
        val activity = Robolectric.buildActivity(TryoutZalleRioActivity::class.java,
            TryoutZalleRioActivity.newIntent(app, spec, "Hello")).setup().get()
        val binding = ActivityTryoutZallerioBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        // The preview text is written in the applied font once the sticker colours have loaded.
        waitUntil { binding.tvPreview.text.isNotEmpty() }
        // Each letter maps through its case array: 'H' takes its upper-case entry and the other
        // letters their lower-case ones.
        assertEquals("Ⓗⓔⓛⓛⓞ", binding.tvPreview.text.toString())

        // Without a subscription the watermark is offered through the unlock sheet.
        binding.ivWaterMark.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") is UnlockBottomSheetFragment)
        assertEquals(View.VISIBLE, binding.ivAppLogo.visibility)
        // Called directly once the sheet is showing; the views are checked right after, with no
        // looper idling.
        activity.unlockResource()
        assertTrue(binding.ivAppLogo.visibility != View.VISIBLE)
        assertTrue(binding.ivWaterMark.visibility != View.VISIBLE)
    }
}
