/*
 * Drives the general dialog through its builder chain on GeneralDialogFragment: content, button
 * text and callbacks are set, create() makes the fragment, and each check shows it on a
 * FragmentActivity's manager and idles the main looper before reading views through the dialog's
 * binding. The first test checks the shown texts and that the positive click's boolean result
 * decides whether the dialog closes. It also checks that create() called right after yields empty
 * arguments. The second recreates the activity with the dialog open and checks that the callbacks
 * still run and that a later dialog runs none of them.
 */
package com.bralerix.app.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.synovik.inputmethod.databinding.DialogFragmentGeneralBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GeneralDialogFragmentTest {

    @Test
    fun theDialogShowsWhatWasSetAndClosesOnlyWhenItsClickAgrees() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // agree is captured by the positive click lambda, so flipping it later changes what the
        // same callback returns without rebuilding the dialog.
        var agree = false
        val dialog = GeneralDialogFragment.setContent("Delete this font?").setPositiveText("Delete")
            .setPositiveClick { agree }.create()
        dialog.show(activity.supportFragmentManager, "general")
        // show() commits its transaction on the main looper; idling lets it run so requireView()
        // finds a view.
        ShadowLooper.idleMainLooper()

        val views = DialogFragmentGeneralBinding.bind(dialog.requireView())
        assertEquals(View.GONE, views.tvTitle.visibility)
        assertEquals("Delete this font?", views.tvText.text.toString())
        assertEquals("Delete", views.tvPositive.text.toString())
        // Without a negative text the button keeps its room but is not shown.
        assertEquals(View.INVISIBLE, views.tvNegative.visibility)

        // With agree still false the click's callback returns false, and the dialog stays added.
        views.tvPositive.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isAdded)
        agree = true
        views.tvPositive.performClick()
        ShadowLooper.idleMainLooper()
        // Once the callback returns true the same click closes the dialog; idling lets the removal
        // commit before isAdded is read.
        assertFalse(dialog.isAdded)

        // What was set was used up: the next dialog starts from its layout.
        assertTrue(GeneralDialogFragment.create().arguments!!.isEmpty)
    }

    @Test
    fun aDialogKeepsItsCallbacksUntilClosedAndTheNextDialogRunsNoneOfThem() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var shown = 0
        GeneralDialogFragment.setContent("Leave without saving?").setPositiveText("Stay")
            .setPositiveClick { true }.setShowListener { shown++ }.create()
            .show(controller.get().supportFragmentManager, "leave")
        ShadowLooper.idleMainLooper()
        assertEquals(1, shown)

        // Turned with the dialog open: the dialog made again still answers its button.
        controller.recreate()
        // recreate() destroys and rebuilds the activity, and the idle lets the fragment manager
        // restore the dialog under its tag and show it again.
        ShadowLooper.idleMainLooper()
        // The lookup by tag returns the restored instance, not the object built above.
        val again = controller.get().supportFragmentManager.findFragmentByTag("leave") as GeneralDialogFragment
        DialogFragmentGeneralBinding.bind(again.requireView()).tvPositive.performClick()
        ShadowLooper.idleMainLooper()
        // The restored dialog closes on its positive click, so the callback outlived the
        // recreation.
        assertFalse(again.isAdded)

        val next = GeneralDialogFragment.setContent("Allow the camera?").setPositiveClick { true }.create()
        next.show(controller.get().supportFragmentManager, "camera")
        ShadowLooper.idleMainLooper()
        assertTrue(next.isAdded)
        // shown is 2 and not 3: the first show and the recreated dialog's show each counted once,
        // and the new dialog ran no listener of the first.
        assertEquals(2, shown)
    }
}
