package com.bralerix.app.main.britenix.detail

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.britenix.anim.UnlockNaTransition
import app.britenix.anim.UnlockRwTransition
import britenix.BritenixType
import com.bralerix.app.detail.britenix.KaoMjiQTContentActivity
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.FragmentUnlockSheetBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.TestAds
import testing.TestContentServer

/** The unlock sheet hosted for a quote's detail page through the controller. */
@RunWith(RobolectricTestRunner::class)
class BritenixUnlockControllerTest {

    @Test
    fun theSheetUsesThePagesAdsWaitsForTheRewardAndAppliesOnceDownloaded() {
        TestContentServer.start()
        // No ad positions: the reward ad never gets ready.
        TestAds.apply()
        val intent = Intent(ApplicationProvider.getApplicationContext(), KaoMjiQTContentActivity::class.java)
            .putExtra("res_key", "q_life")
            .putExtra("res_type", BritenixType.QUOTE.value)
        val page = Robolectric.buildActivity(KaoMjiQTContentActivity::class.java, intent).setup().get()
        val controller = BritenixUnlockController(page)
        assertSame(UnlockNaTransition.forBritenixType(BritenixType.QUOTE.value), controller.embeddedAd)
        assertSame(UnlockRwTransition.forBritenixType(BritenixType.QUOTE.value), controller.unlockAd)

        controller.showUnlockSheet(TrackSpec())
        ShadowLooper.idleMainLooper()
        val sheet = page.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") as UnlockBottomSheetFragment
        val view = FragmentUnlockSheetBinding.bind(sheet.requireView())

        // Without a rewarded showing nothing is unlocked: the sheet waits for the ad.
        view.btnUnlockAd.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, view.progressLoading.root.visibility)
        assertEquals(View.GONE, view.btnApply.visibility)

        // The page's download progress reaches the sheet through the controller.
        controller.notifyProgress(40)
        assertEquals(View.VISIBLE, view.progressBarDownload.root.visibility)
        assertEquals(40, view.progressBarDownload.progressDownload.progress)
        controller.notifyDownloaded()
        assertEquals(View.VISIBLE, view.btnApply.visibility)

        // Apply hands over to the page, which opens the quote in the tryout keyboard.
        view.btnApply.performClick()
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
