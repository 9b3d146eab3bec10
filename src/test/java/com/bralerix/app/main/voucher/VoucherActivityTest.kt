/*
 * Checks the coupon page's lock rule for theme packs served by the test content server. The page
 * opens with no vouchers and the starter-energy flag cleared, and the test waits until the three
 * packs are laid out. It then taps the locked pack. Without a voucher the energy video dialog
 * opens and no activity starts. After a voucher is stored, the same tap opens the pack preview
 * marked as a voucher unlock.
 */
package com.bralerix.app.main.voucher

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.synovik.inputmethod.databinding.ActivityVoucherBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import testing.waitUntil
import widget.util.PreferenceHelper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VoucherActivityTest {
    /** The coupon theme packs: without a voucher a tap offers the energy video, with one it opens the pack to unlock. */
    @Test
    fun aCouponThemePackOpensForUnlockOnlyWithAVoucher() {
        TestContentServer.start()
        PreferenceHelper.putInt(VoucherActivity.VOUCHER_AMOUNT, 0)
        // Clearing the flag makes this the page's first launch, which is what grants the starter
        // energy checked below.
        PreferenceHelper.putBoolean(VoucherActivity.HAS_INITIAL_ENERGY, false)
        val intent = Intent(ApplicationProvider.getApplicationContext(), VoucherActivity::class.java)
        val activity = Robolectric.buildActivity(VoucherActivity::class.java, intent).setup().get()
        val binding = ActivityVoucherBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        val list: RecyclerView = binding.recyclerView
        // The server's coupon packs: tp_bunny (free), tp_candy (locked), tp_peach (free).
        fun lockedPack() = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.hasOnClickListeners() }[1]
        // Each poll measures and lays out the list itself, so rows bound from the server's answer
        // appear as children; the wait ends when all three rows carry click listeners.
        waitUntil {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).count { list.getChildAt(it).hasOnClickListeners() } == 3
        }
        // First launch: the starter energy, no voucher yet.
        assertEquals("0", binding.tvVoucher.text.toString())
        assertEquals("70%", binding.tvProgress.text.toString())

        lockedPack().performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("RewardVideoDialogFragment") != null }
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // A voucher is stored directly, and the 400 ms step passes the debounce, so the second tap
        // on the same row takes the unlock path.
        PreferenceHelper.putInt(VoucherActivity.VOUCHER_AMOUNT, 1)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        lockedPack().performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThemePackPreviewActivity::class.java.name, started.component?.className)
        // The extra tells the preview that the pack is opened to be unlocked with a voucher.
        assertTrue(started.getBooleanExtra("from_voucher", false))
    }
}
