/*
 * Drives the result screen for a stored art entry from routing to exit. The entry is inserted
 * through the repository, and DiyRouter's start intent is captured from a plain launcher activity
 * and used to build the screen. Pressing back is expected to raise a quit dialog, and its negative
 * button finishes the screen and deletes the entry.
 */
package com.quaberia.diy.talletor.result

import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.obvitor.DiyRouter
import app.obvitor.ObviTorRepository
import com.bralerix.app.dialog.GeneralDialogFragment
import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.quaberia.diy.talletor.model.create.ObviTorExtra
import com.synovik.inputmethod.R
import com.synovik.inputmethod.databinding.ActivityTalleTorResultBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ObviTorResultActivityTest {

    @Test
    fun leavingALockedArtAsksFirstThenDeletesIt() {
        runBlocking {
            ObviTorRepository.insertTalleTor(ObviTorContent("result_locked", "", "ab", 1L, 1L, 1, ObviTorExtra.empty()))
        }
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DiyRouter.instance.openResult(launcher, "result_locked", DiyRouter.createTrackSpec("test"))
        // The router only starts an activity, so its intent is taken from the launcher's shadow
        // and the result screen is built from it by hand.
        val result = Robolectric.buildActivity(ObviTorResultActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val binding = ActivityTalleTorResultBinding.bind(result.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Waits for the unlock button, which this entry shows once loaded, before pressing back.
        waitUntil { binding.tvUnlock.visibility == View.VISIBLE }

        binding.ivBack.performClick()
        // The dialog is shown through a fragment transaction, so the looper must run before the
        // dialog can be found by its tag.
        ShadowLooper.idleMainLooper()
        val dialog = result.supportFragmentManager.findFragmentByTag("QuitDialog") as GeneralDialogFragment
        dialog.requireView().findViewById<View>(R.id.tvNegative).performClick()
        waitUntil { result.isFinishing }
        assertNull(runBlocking { ObviTorRepository.getTalleTor("result_locked") })
    }
}
