/*
 * Drives PartnerWebPageActivity on Robolectric's main looper. The activity starts with a reward
 * length in seconds, an order id and a request code. When the countdown runs out, the finish view
 * shows and the activity returns RESULT_OK with the reward flag, the id and the request code.
 * Pressing back early shows the "exit" dialog, and its negative button finishes the page with no
 * reward.
 */
package com.bralerix.appluck

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.synovik.inputmethod.databinding.ActivityPartnerWebPageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PartnerWebPageActivityTest {
    /**
     * The request code is added as an extra, and the result intent has to carry it back.
     */
    private fun start(rewardSeconds: Int) = Robolectric.buildActivity(
        PartnerWebPageActivity::class.java,
        PartnerWebPageActivity.createIntent(ApplicationProvider.getApplicationContext(), "Lucky", "http://127.0.0.1/page", rewardSeconds, oid = "oid-7")
            .putExtra(PartnerWebPageActivity.EXTRA_REQUEST, PartnerWebPageActivity.REQUEST_REWARD_TIMEOUT)
    ).setup()

    /**
     * The page's layout is the first child of the content frame, so each call binds from that
     * view.
     */
    private fun binding(activity: Activity) =
        ActivityPartnerWebPageBinding.bind((activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))

    @Test
    fun theCountdownEndingReturnsTheRewardToTheCaller() {
        val activity = start(3).get()
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(binding(activity).tvCountDown.text.isNotEmpty())
        // This brings the clock to 4.5 s, past the 3-second length, so the finish layout is
        // showing.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, binding(activity).llAppluckFinish.visibility)

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(result.getBooleanExtra(PartnerWebPageActivity.EXTRA_REWARD_RESULT, false))
        assertEquals("oid-7", result.getStringExtra(PartnerWebPageActivity.EXTRA_OID))
        assertEquals(PartnerWebPageActivity.REQUEST_REWARD_TIMEOUT, result.getIntExtra(PartnerWebPageActivity.EXTRA_REQUEST, 0))
    }

    @Test
    fun leavingEarlyOffersTheExitDialogOnceThenClosesWithoutTheReward() {
        // With 30 seconds, the countdown is still running when back is pressed 2 seconds in.
        val controller = start(30)
        val activity = controller.get()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)

        // The first back offers to stay; it pauses the countdown.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("exit") as AppLuckDialogFragment
        assertNotNull(dialog.view)

        // "Leave" closes the page with no reward.
        dialog.view!!.findViewById<View>(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.tvNegative).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        // The default of true means a missing extra fails the check, so the result must carry an
        // explicit false.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra(PartnerWebPageActivity.EXTRA_REWARD_RESULT, true))
    }
}
