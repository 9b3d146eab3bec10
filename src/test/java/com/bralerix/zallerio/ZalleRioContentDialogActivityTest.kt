/*
 * Builds the sheet-style detail straight from an intent holding a hand-made VIP font and a source.
 * Through the activity's view model it checks that the font starts locked, turns to APPLY after
 * the unlock, and becomes the selected font with the try-out screen started after applying. The
 * shared limited-unlock state is reset first, because it is static and outlives earlier tests.
 */
package com.bralerix.zallerio

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentViewModel
import com.bralerix.app.ui.limit.LimitUnlockManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil
import ug.ActionStatus
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZalleRioContentDialogActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theSheetStyleDetailUnlocksALockedFontThroughTheRewardAndAppliesIt() {
        // An ad timer an earlier test left running ends here (its status reaches every screen),
        // so a VIP font is locked.
        LimitUnlockManager.onUnlockTimerFinish()
        waitUntil { LimitUnlockManager.statusData.value?.peekContent()?.mode != 1 }
        LimitUnlockManager.cache.mode = 0
        val order = "qwertyuiopasdfghjklzxcvbnm"
        val font = ZalleRioResouce("cf_circled_sheet", "Circled sheet", true, true).apply {
            // Each entry is the base code point plus the letter's offset from 'a', taken in
            // keyboard order: the first entry is for 'q', so it is 0x24D0 + 16.
            lowCaseArray = order.map { (0x24D0 + (it - 'a')).toChar().toString() }.toTypedArray()
            upperCaseArray = order.map { (0x24B6 + (it - 'a')).toChar().toString() }.toTypedArray()
            isVip = true
        }
        // The intent the detail style two gets: the font and the source only.
        val intent = Intent(app, ZalleRioContentDialogActivity::class.java)
            .putExtra("key_resource", font).putExtra("key_source", "cf_list")
        val activity = Robolectric.buildActivity(ZalleRioContentDialogActivity::class.java, intent).setup().get()
        // ViewModelProvider on the activity returns the same instance the activity uses, so its
        // live data show the screen's state.
        val viewModel = ViewModelProvider(activity)[ZalleRioContentViewModel::class.java]
        assertEquals("Circled sheet", viewModel.zalleRioTitle.value)
        assertEquals(ActionStatus.LOCKED, viewModel.zalleRioStatus.value)

        // Unlocks by calling the activity directly, with no ad shown; the two idle seconds then
        // let the status reach APPLY.
        activity.unlockResource()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(ActionStatus.APPLY, viewModel.zalleRioStatus.value)
        // The unlock opens this one font without making the user a subscriber.
        assertFalse(Subscribe2.isSubscribed())

        activity.applyResource()
        ShadowLooper.idleMainLooper()
        assertEquals(font, ZalleRioManager.getInstance().getSelectedResource())
        assertEquals(TryoutZalleRioActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
    }
}
