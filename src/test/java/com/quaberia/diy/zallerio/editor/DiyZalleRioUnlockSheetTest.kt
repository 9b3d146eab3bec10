package com.quaberia.diy.zallerio.editor

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.synovik.inputmethod.databinding.DialogDiyZalleRioUnlockBinding
import com.tallatro.util.EventObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The reward-ad sheet of a new DIY cool font, with the result screen's side played by the test
 * through the shared view model.
 */
@RunWith(RobolectricTestRunner::class)
class DiyZalleRioUnlockSheetTest {

    @Test
    fun theSheetAsksForTheAdWaitsForItAndOffersTheFontOnlyOnceRewarded() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val shared = ViewModelProvider(host)[DiyZalleRioUnlockSharedViewModel::class.java]
        var unlockAsked = 0
        var applyAsked = 0
        shared.startUnlockEvent.observe(host, EventObserver { unlockAsked++ })
        shared.applyResourceEvent.observe(host, EventObserver { applyAsked++ })

        DiyZalleRioUnlockDialogFragment.newInstance().showAllowingStateLoss(host.supportFragmentManager, "UnlockDialog")
        ShadowLooper.idleMainLooper()
        val sheet = host.supportFragmentManager.findFragmentByTag("UnlockDialog") as DiyZalleRioUnlockDialogFragment
        val view = DialogDiyZalleRioUnlockBinding.bind(sheet.requireView())
        assertEquals(View.GONE, view.btnApply.visibility)

        // The ad is not ready: the host waits for it and the sheet shows it loading.
        view.btnUnlockAd.performClick()
        assertEquals(1, unlockAsked)
        shared.waitUnlock()
        shared.showAdLoadingEvent(true)
        assertEquals(View.VISIBLE, view.pbAdLoading.visibility)
        assertFalse(view.btnUnlockAd.isEnabled)

        // The ad closed without a reward: the wait ends and the font stays locked.
        shared.closeWaitUnlock()
        shared.onAdRewardResult(false)
        assertFalse(shared.hasWaitUnlock)
        assertEquals(View.GONE, view.pbAdLoading.visibility)
        assertTrue(view.btnUnlockAd.isEnabled)
        assertEquals(View.GONE, view.btnApply.visibility)

        // A rewarded showing unlocks it: the sheet offers to try the font, once.
        view.btnUnlockAd.performClick()
        shared.onAdRewardResult(true)
        assertEquals(View.GONE, view.btnUnlockAd.visibility)
        assertEquals(View.VISIBLE, view.btnApply.visibility)
        view.btnApply.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, unlockAsked)
        assertEquals(1, applyAsked)
        assertNull(host.supportFragmentManager.findFragmentByTag("UnlockDialog"))
    }
}
