/*
 * Shows Sticker2StoreUnlockDialogFragment as a child of a Host fragment that implements the
 * rewarded-video callback, with ads supplied by the AppAds rule. Clicking the unlock button leads,
 * once the ad reaches its reward, to onRewarded on the host with the pack. After that the dialog
 * removes itself from the host's child fragment manager.
 */
package com.bralerix.ui.dialogfragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bralerix.ad.RewardedVideoDialogFragment
import com.bralerix.model.Sticker2
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppAds
import testing.waitUntil

/** Unlocking a sticker pack with a rewarded ad, from the page that asked for it. */
@RunWith(RobolectricTestRunner::class)
class Sticker2StoreUnlockDialogFragmentTest {
    /**
     * As a JUnit rule, it wraps each test with its own set-up and tear-down; ads.start() is still
     * called explicitly inside the test.
     */
    @get:Rule val ads = AppAds()

    /**
     * Records each rewarded pack's key, so the test sees both that the callback came and which
     * pack it carried. The dialog is shown through this fragment's childFragmentManager, so this
     * fragment is its parent.
     */
    class Host : Fragment(), RewardedVideoDialogFragment.Callback<Sticker2.StickerGroup> {
        val unlocked = mutableListOf<String?>()
        override fun onRewarded(`object`: Sticker2.StickerGroup) {
            unlocked += `object`.key
        }
    }

    @Test
    fun watchingTheAdToItsRewardHandsThePackToTheHostAndCloses() {
        ads.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()

        val dialog = Sticker2StoreUnlockDialogFragment()
        dialog.arguments = Sticker2StoreUnlockDialogFragment.newArguments(Sticker2.StickerGroup().apply { key = "pack" })
        dialog.show(host.childFragmentManager, Sticker2StoreUnlockDialogFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val window = dialog.dialog!!
        assertEquals(View.VISIBLE, window.findViewById<View>(R.id.play_btn).visibility)

        window.findViewById<View>(R.id.dialog_custom_theme_background_unlock_button).performClick()
        // The reward arrives asynchronously, so the list is polled. The dialog's own removal is
        // then awaited separately.
        waitUntil { host.unlocked.isNotEmpty() }
        assertEquals(listOf("pack"), host.unlocked)
        waitUntil { host.childFragmentManager.findFragmentByTag(Sticker2StoreUnlockDialogFragment.TAG) == null }
        assertNull(host.childFragmentManager.findFragmentByTag(Sticker2StoreUnlockDialogFragment.TAG))
    }
}
