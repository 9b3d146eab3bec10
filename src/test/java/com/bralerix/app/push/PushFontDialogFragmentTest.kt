/*
 * Shows the push font dialog for the key cf_wide from the test content server and waits for its
 * title to fill in. It then checks that loading is done and that get-now opens the font content
 * screen, carrying the push-route flag and the source given to newInstance.
 */
package com.bralerix.app.push

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bralerix.zallerio.ZalleRioContentActivity
import com.synovik.inputmethod.databinding.DialogPushFontBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil

/** The dialog a cool-font push opens on the home screen. */
@RunWith(RobolectricTestRunner::class)
class PushFontDialogFragmentTest {

    @Test
    fun thePushedFontIsShownAndGetNowOpensIt() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As AppPushHandle shows it for push type 3.
        val dialog = PushFontDialogFragment.newInstance("push", "cf_wide")
        dialog.showAllowingStateLoss(host.supportFragmentManager, "FontDialog")
        // Running pending transactions attaches the fragment at once, so requireView can be called
        // straight after.
        host.supportFragmentManager.executePendingTransactions()

        val views = DialogPushFontBinding.bind(dialog.requireView())
        // The font's name, written in the font itself.
        waitUntil { views.tvZalleRioTitle.text.isNotEmpty() }
        assertEquals("\uff37\uff49\uff44\uff45", views.tvZalleRioTitle.text.toString())
        assertEquals(View.GONE, views.loadingBar.visibility)
        assertEquals(View.VISIBLE, views.llGetNow.visibility)

        views.llGetNow.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ZalleRioContentActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("has_push_route", false))
        // The source string passed to newInstance is carried on to the content screen under
        // key_source.
        assertEquals("push", started.getStringExtra("key_source"))
    }
}
