/*
 * Shows Sticker2NofitifyDialogFragment with no text set and checks that its title is the
 * successful-report string. It then advances the main looper's clock to show that the dialog
 * closes itself between 1.9 and 2.1 seconds after it appears.
 */
package com.bralerix.ui.dialogfragment

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Sticker2NofitifyDialogFragmentTest {
    @Test
    fun theReportResultShowsItsDefaultTextAndClosesItselfAfterTwoSeconds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Sticker2NofitifyDialogFragment.newInstance()
        fragment.show(activity.supportFragmentManager, Sticker2NofitifyDialogFragment.DIALOG_FRAGMENT)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(fragment.dialog!!.isShowing)
        assertEquals(
            activity.getString(R.string.sticker2_store_sticker_detail_report_result_successful),
            fragment.dialog!!.findViewById<TextView>(R.id.title).text.toString()
        )
        // idleFor moves the looper clock forward and runs whatever falls due. At 1900 ms the
        // dialog still shows, and 200 ms later its fragment is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertTrue(fragment.dialog!!.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertNull(activity.supportFragmentManager.findFragmentByTag(Sticker2NofitifyDialogFragment.DIALOG_FRAGMENT))
    }
}
