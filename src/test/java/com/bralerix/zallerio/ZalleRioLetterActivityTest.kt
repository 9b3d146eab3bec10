/*
 * Opens the single-letter screen for a hand-made locked VIP font through its newIntent factory and
 * reads its views through a binding on the inflated root. The action first offers to unlock all
 * letters and raises the unlock sheet. After unlockResource and two seconds of looper time it
 * offers to apply them, and the next tap selects the font, starts the try-out screen and finishes
 * this one. Limited-unlock state is reset first, as it is static.
 */
package com.bralerix.zallerio

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.synovik.inputmethod.databinding.ActivityZalleRioLetterBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import com.bralerix.app.ui.limit.LimitUnlockManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZalleRioLetterActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aLetterOfALockedFontIsShownUnlockedAndApplied() {
        // An ad timer an earlier test left running ends here (its status reaches every screen),
        // so a VIP font is locked.
        LimitUnlockManager.onUnlockTimerFinish()
        waitUntil { LimitUnlockManager.statusData.value?.peekContent()?.mode != 1 }
        LimitUnlockManager.cache.mode = 0
        val order = "qwertyuiopasdfghjklzxcvbnm"
        val font = ZalleRioResouce("cf_circled_letter", "Circled letters", true, true).apply {
            lowCaseArray = order.map { (0x24D0 + (it - 'a')).toChar().toString() }.toTypedArray()
            upperCaseArray = order.map { (0x24B6 + (it - 'a')).toChar().toString() }.toTypedArray()
            isVip = true
        }
        val activity = Robolectric.buildActivity(ZalleRioLetterActivity::class.java,
            ZalleRioLetterActivity.newIntent(app, font, "cf_detail", "ⒶⓐⒷ", 0)).setup().get()
        // The binding is attached to the first child of the content frame, which is the view the
        // activity set as its content.
        val binding = ActivityZalleRioLetterBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        assertEquals("ⒶⓐⒷ", binding.tvZalleRioLetter.text.toString())
        assertEquals(activity.getString(R.string.unlock_all_letters), binding.tvAction.text.toString())

        binding.tvAction.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment") is UnlockBottomSheetFragment)
        // The sheet is only checked for; the unlock itself is triggered directly on the activity.
        activity.unlockResource()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(activity.getString(R.string.apply_all_letters), binding.tvAction.text.toString())

        // The same button, now labelled as an apply action, applies the font instead of opening
        // the sheet.
        binding.tvAction.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(font, ZalleRioManager.getInstance().getSelectedResource())
        assertEquals(TryoutZalleRioActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
