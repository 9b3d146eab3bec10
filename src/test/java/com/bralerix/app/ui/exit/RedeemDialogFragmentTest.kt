/*
 * Drives the main screen under Robolectric to check that pressing back shows the redeem dialog,
 * found by the tag "redeem". The content server is started first so the dialog can fill its list.
 * The test waits for three rows, then checks the hidden loading bar, the texts and which layouts
 * hold which views. It then taps the second row and expects the detail activity to start, the
 * dialog to be removed and the main activity to stay open.
 */
package com.bralerix.app.ui.exit

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.MainActivity
import com.bralerix.zallerio.ZalleRioContentActivity
import com.synovik.inputmethod.databinding.RedeemDialogFragmentBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import testing.waitUntil

/** Back on the main screen (opened as the splash opens it, behind the signature check). */
@RunWith(RobolectricTestRunner::class)
class RedeemDialogFragmentTest {

    @Test
    fun backOnTheMainScreenTheRedeemDialogListsItsFontsAndOneOpens() {
        TestContentServer.start()
        val context: Context = ApplicationProvider.getApplicationContext()
        val intent = MainActivity.newIntent(context).putExtra("launcher_type", "0")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Back goes through the activity's OnBackPressedDispatcher. Idling the main looper
        // afterwards runs the pending fragment work, so the dialog can be found by its tag.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        val dialog = activity.supportFragmentManager.findFragmentByTag("redeem") as RedeemDialogFragment
        val view = RedeemDialogFragmentBinding.bind(dialog.requireView())
        // The list lays its rows out one under another.
        waitUntil { view.redeemRecyclerView.childCount == 3 }
        assertEquals(View.GONE, view.loadingPB.visibility)
        assertEquals(context.getString(R.string.redeem_title), view.titleTV.text.toString())
        assertEquals(context.getString(R.string.redeem_more_fonts), view.moreFontsTV.text.toString())
        assertNotNull(view.closeIV.drawable)
        // The title heads the content, above the list area; "more fonts" sits in the area below.
        assertSame(view.titleTV, view.contentLayout.getChildAt(0))
        assertSame(view.redeemRecyclerView.parent, view.listLayout)
        assertSame(view.moreFontsTV.parent, view.ctaLayout)
        // Rows are checked in neighbouring pairs: each row's bottom must not pass the next row's
        // top. With 3 rows that makes 2 checks.
        val rows = (0 until 3).map { view.redeemRecyclerView.getChildAt(it) }
        assertTrue(rows.zipWithNext().all { (above, below) -> above.bottom <= below.top })

        // A tapped font opens its detail, in place of the dialog.
        rows[1].performClick()
        ShadowLooper.idleMainLooper()
        // The shadow records intents instead of launching them. nextStartedActivity returns the
        // latest one, whose component names the detail activity.
        assertEquals(ZalleRioContentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("redeem"))
        assertFalse(activity.isFinishing)
    }
}
