package com.bralerix.zallerio

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.preview.ZalleRioPreviewListAdapter
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentViewModel
import com.synovik.inputmethod.databinding.ActivityZalleRioContentBinding
import com.bralerix.app.ui.limit.LimitUnlockManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
class ZalleRioContentActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A VIP font writing each letter circled: "a" is "ⓐ", "A" is "Ⓐ". */
    private fun circledFont(): ZalleRioResouce {
        val order = "qwertyuiopasdfghjklzxcvbnm"
        return ZalleRioResouce("cf_circled_detail", "Circled", true, true).apply {
            lowCaseArray = order.map { (0x24D0 + (it - 'a')).toChar().toString() }.toTypedArray()
            upperCaseArray = order.map { (0x24B6 + (it - 'a')).toChar().toString() }.toTypedArray()
            isVip = true
        }
    }

    @Test
    fun aLockedFontIsShownUnlockedThroughTheSheetAppliedAndTriedOut() {
        // An ad timer an earlier test left running ends here (its status reaches every screen),
        // so a VIP font is locked.
        LimitUnlockManager.onUnlockTimerFinish()
        waitUntil { LimitUnlockManager.statusData.value?.peekContent()?.mode != 1 }
        LimitUnlockManager.cache.mode = 0
        val font = circledFont()
        val intent = ZalleRioContentActivity.buildIntentWithOptions(app, font, "cf_list", listOf(font), "cf_popular")
        assertEquals(ZalleRioContentActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ZalleRioContentActivity::class.java, intent).setup().get()
        val binding = ActivityZalleRioContentBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        val viewModel = ViewModelProvider(activity)[ZalleRioContentViewModel::class.java]

        // The font's name, and the input hint written in the font.
        assertEquals("Circled", binding.tvZalleRioTitle.text.toString())
        assertTrue(binding.editInput.hint.toString().startsWith("Ⓣⓨⓟⓔ"))
        assertEquals(ActionStatus.LOCKED, viewModel.zalleRioStatus.value)

        // The action cell of the letter grid opens the unlock sheet; the subscription stays unpaid.
        val adapter = binding.recyclerList.adapter as ZalleRioPreviewListAdapter
        adapter.onItemClickListener!!.onStatusChanged(ActionStatus.LOCKED)
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("UnlockSheetFragment")
        assertTrue(sheet is UnlockBottomSheetFragment)
        assertFalse(Subscribe2.isSubscribed())

        // The sheet's reward hands the unlock to the page: the font is downloaded and kept.
        activity.unlockResource()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(ActionStatus.APPLY, viewModel.zalleRioStatus.value)
        assertTrue(ZalleRioManager.getInstance().resourceList.contains(font))
        (sheet as UnlockBottomSheetFragment).dismissAllowingStateLoss()
        ShadowLooper.idleMainLooper()

        // Applying sets the keyboard's font and moves on to the try-out screen.
        adapter.onItemClickListener!!.onStatusChanged(ActionStatus.APPLY)
        ShadowLooper.idleMainLooper()
        assertEquals(font, ZalleRioManager.getInstance().getSelectedResource())
        assertEquals(TryoutZalleRioActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
