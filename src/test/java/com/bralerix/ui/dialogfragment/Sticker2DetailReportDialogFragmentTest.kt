/*
 * Shows Sticker2DetailReportDialogFragment for a pack in a plain FragmentActivity and checks its
 * submit flow using Robolectric's connectivity shadow. The positive button starts disabled and is
 * enabled by typing into the input. On submit, the report dialog is removed and
 * Sticker2NofitifyDialogFragment shows a title that depends on the connection. The title reads
 * success with an internet-capable network and the internet error with no active network. The main
 * looper is idled after each show and submit so pending fragment transactions complete.
 */
package com.bralerix.ui.dialogfragment

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.bralerix.model.Sticker2
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Reporting a sticker pack: submit waits for text, and the answer depends on the connection. */
@RunWith(RobolectricTestRunner::class)
class Sticker2DetailReportDialogFragmentTest {
    /**
     * Runs the main looper's due messages, so that pending fragment transactions and dialog shows
     * complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun report(activity: FragmentActivity): AlertDialog {
        // show() only schedules the transaction, so the looper is idled before the dialog is read.
        // The cast expects an AppCompat AlertDialog.
        val fragment = Sticker2DetailReportDialogFragment.newInstance()
        fragment.setGroup(Sticker2.StickerGroup().apply { key = "pack"; name = "Pack" })
        fragment.show(activity.supportFragmentManager, Sticker2DetailReportDialogFragment.DIALOG_FRAGMENT)
        idle()
        return fragment.dialog as AlertDialog
    }

    private fun resultText(activity: FragmentActivity): String {
        // Finds the result dialog by its tag and reads its title. The cast and the !! fail the
        // test if no result dialog was shown.
        val result = activity.supportFragmentManager.findFragmentByTag(Sticker2NofitifyDialogFragment.DIALOG_FRAGMENT) as Sticker2NofitifyDialogFragment
        return result.dialog!!.findViewById<TextView>(R.id.title).text.toString()
    }

    @Test
    fun aReportWithTextIsSubmittedAndAnsweredByTheConnectionState() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so the first report is answered with
        // the success text.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val dialog = report(activity)
        val submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Submit stays disabled until the input has text.
        assertFalse(submit.isEnabled)
        dialog.findViewById<EditText>(R.id.input)!!.setText("Offensive")
        assertTrue(submit.isEnabled)
        submit.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(Sticker2DetailReportDialogFragment.DIALOG_FRAGMENT))
        assertEquals(activity.getString(R.string.sticker2_store_sticker_detail_report_result_successful), resultText(activity))

        // Offline, the same report is answered with the connection error.
        activity.supportFragmentManager.findFragmentByTag(Sticker2NofitifyDialogFragment.DIALOG_FRAGMENT)!!
            .let { activity.supportFragmentManager.beginTransaction().remove(it).commitNow() }
        // Clearing the active network info switches the answer to the internet error. The earlier
        // result dialog was removed just before with commitNow, so the lookup by tag finds only
        // the new one.
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = report(activity)
        offline.findViewById<EditText>(R.id.input)!!.setText("Offensive")
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(activity.getString(R.string.sticker2_store_internet_error), resultText(activity))
    }
}
