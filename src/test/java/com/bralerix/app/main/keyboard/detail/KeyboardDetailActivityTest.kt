/*
 * Walks a paid keyboard's detail page under Robolectric, from locked to applied, with test ads and
 * the test content server running. The activity is opened for key "kb_blue" from source "home".
 * Its binding is recovered from the content view's first child, and the unlock sheet is found by
 * its tag after the unlock button is clicked. The subscription path must leave the unlock button
 * showing. The rewarded-ad path must start PackThemeDownloadService, which the test runs itself;
 * after that the apply button appears, and applying marks "theme.kb_blue" as applied.
 */
package com.bralerix.app.main.keyboard.detail

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.service.PackThemeDownloadService
import com.synovik.inputmethod.databinding.ActivityKeyboardDetailBinding
import com.synovik.inputmethod.databinding.FragmentUnlockSheetBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.TestContentServer
import testing.waitUntil
import pack.PackManager
import theme.ThemeManager

@RunWith(RobolectricTestRunner::class)
class KeyboardDetailActivityTest {
    /**
     * The ads rule wraps each test, and ads.start() is the first call in the test, made before the
     * activity is created.
     */
    @get:Rule val ads = AppAds()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aPaidKeyboardUnlocksThroughTheSheetThenDownloadsAndApplies() {
        ads.start()
        TestContentServer.start()
        // Theme state is refreshed before the page is built, as tearDown refreshes it after the
        // folder is removed.
        ThemeManager.getInstance().refreshThemes()
        val controller = Robolectric.buildActivity(KeyboardDetailActivity::class.java,
            KeyboardDetailActivity.createIntent(app, "home", "kb_blue")).setup()
        val activity = controller.get()
        // The layout is bound again from the first child of android.R.id.content, which gives the
        // test typed access to the activity's views.
        val binding = ActivityKeyboardDetailBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        // The unlock button only becomes visible after the detail has loaded from the server, so
        // the test waits for it.
        waitUntil { binding.btnThemeUnlock.visibility == View.VISIBLE }

        binding.btnThemeUnlock.performClick()
        // Idling the main looper runs the pending fragment transaction, so the sheet can be found
        // under its tag.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") as UnlockBottomSheetFragment
        val sheetBinding = FragmentUnlockSheetBinding.bind(sheet.requireView())

        // The subscription is offered; the billing stand-in answers unpaid, so the keyboard stays locked.
        sheetBinding.llUnlockVip.performClick()
        // Clicking the VIP option must start SubscribeActivity; Robolectric records the started
        // activity without running it.
        assertEquals(SubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Pausing and resuming brings the activity back as if SubscribeActivity had returned, and
        // the unlock button must still be visible afterwards.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, binding.btnThemeUnlock.visibility)

        // The rewarded ad's reward hands the unlock to the page, which downloads the keyboard.
        sheetBinding.btnUnlockAd.performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric records a started service without running it, so the recorded intent is
        // taken here and the service is run by hand with flags 0 and start id 1.
        val started = shadowOf(app).nextStartedService
        assertEquals(PackThemeDownloadService::class.java.name, started.component?.className)
        Robolectric.buildService(PackThemeDownloadService::class.java, started).create().startCommand(0, 1)
        // The download completes asynchronously, so the test waits until the apply button appears.
        waitUntil { binding.btnThemeApply.visibility == View.VISIBLE }
        assertTrue(ThemeManager.getInstance().isThemeDownloaded("theme.kb_blue"))
        // The sheet is dismissed with state loss allowed before the apply button is pressed.
        sheet.dismissAllowingStateLoss()

        binding.btnThemeApply.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(ThemeManager.getInstance().isThemeApplied("theme.kb_blue"))
    }

    /** The packs folder outlives the test (the pack manager keeps the first context), so the paid keyboard is removed again. */
    @After
    fun tearDown() {
        PackManager.getInstance().packDir("theme.kb_blue").deleteRecursively()
        ThemeManager.getInstance().refreshThemes()
    }
}
