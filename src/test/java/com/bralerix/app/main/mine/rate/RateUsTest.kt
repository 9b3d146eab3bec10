/*
 * Drives the rate-us flow under Robolectric. A remote-config switch lets the popup manager start
 * the rate screen from the application context. The test builds that screen from the captured
 * intent and works with the dialog fragment it hosts under the tag "rate". Five stars lead to the
 * store page and finish the screen. Fewer stars reveal a feedback form whose submit finishes the
 * screen. The switch is reset after each test, so the next one starts with the popup off.
 */
package com.bralerix.app.main.mine.rate

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synovik.inputmethod.databinding.DialogRateUsBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun clearRemote() {
        // Putting the key back to an empty default keeps the switch off for the next test, since
        // getInstance hands every test the same remote-config object.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("scorepopup_config" to ""))
    }

    /** The popup as the app offers it: the rate screen, started from the application context. */
    private fun offerRating(): RateUsActivity {
        // The value "1" switches the popup on; the empty default used elsewhere leaves it off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("scorepopup_config" to "1"))
        RatePopupManager.showRateActivityIfNeeded(context)
        // The manager starts the screen from the application context, so the intent is read from
        // the application's shadow and not from any activity's.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(RateUsActivity::class.java, started).setup().get()
        // Runs posted main-thread work, so the dialog fragment is attached before dialogOf looks
        // it up by tag.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun dialogOf(activity: RateUsActivity): DialogRateUsBinding {
        val dialog = activity.supportFragmentManager.findFragmentByTag("rate") as RateUsDialogFragment
        return DialogRateUsBinding.bind(dialog.requireView())
    }

    @Test
    fun fiveStarsSendTheUserToTheStorePage() {
        val activity = offerRating()
        val rate = dialogOf(activity)
        // Submit stays disabled until a star has been picked.
        assertFalse(rate.btnRateSubmit.isEnabled)

        rate.imgStar5.performClick()
        rate.btnRateSubmit.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("market://details?id=${context.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fewerStarsOpenTheFeedbackFormAndItsSubmitClosesTheScreen() {
        val activity = offerRating()
        val rate = dialogOf(activity)

        rate.imgStar3.performClick()
        rate.btnRateSubmit.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(View.VISIBLE, rate.rlSuggestionContainer.visibility)
        // Picking the third star activates stars one to three, so exactly three report
        // isActivated.
        assertEquals(3, listOf(rate.imgStar1, rate.imgStar2, rate.imgStar3, rate.imgStar4, rate.imgStar5).count { it.isActivated })

        assertFalse(rate.btnSuggestionSubmit.isEnabled)
        rate.etSuggestion.setText("More themes please")
        assertTrue(rate.btnSuggestionSubmit.isEnabled)
        rate.btnSuggestionSubmit.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePopupIsOfferedOnlyWhenSwitchedOnAndOnlyUntilItHasShown() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        RatePopupManager.showRateActivityIfNeeded(context)
        // With the switch at its empty default, nothing is started.
        assertNull(app.nextStartedActivity)

        // Once it has shown, it is not offered again.
        offerRating()
        RatePopupManager.showRateActivityIfNeeded(context)
        assertNull(app.nextStartedActivity)
    }
}
