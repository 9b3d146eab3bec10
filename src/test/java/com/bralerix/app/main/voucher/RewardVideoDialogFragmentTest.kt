/*
 * Exercises the reward-video dialog that grants energy. Each watched video adds energy kept in
 * preferences, and each time energy passes a hundred, a hundred of it turns into a voucher. The
 * first test opens the dialog from the coupon page's plus button and checks the stored counts and
 * the page's labels after each of six taps. The second shows that a tap made while no unit can
 * load is held and fulfilled once a loadable unit arrives. Counts are cleared before each test,
 * and the starter-energy flag is set, so the page adds no energy of its own.
 */
package com.bralerix.app.main.voucher

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.synovik.inputmethod.databinding.ActivityVoucherBinding
import com.synovik.inputmethod.databinding.DialogRewardVideoBinding
import com.kk.valtara.config.AdConfig
import energy.EnergyRewardAd
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.TestAds
import testing.TestContentServer
import valtara.manager.AdManager
import widget.util.PreferenceHelper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RewardVideoDialogFragmentTest {
    /**
     * Only the first test starts this rule; the second sets up its own position through TestAds.
     */
    @get:Rule val ads = AppAds()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun clearCounts() {
        PreferenceHelper.putInt("energy_amount", 0)
        PreferenceHelper.putInt("voucher_amount", 0)
        // The starter energy was given on an earlier visit.
        PreferenceHelper.putBoolean(VoucherActivity.HAS_INITIAL_ENERGY, true)
    }

    private fun showDialog(): DialogRewardVideoBinding {
        val dialog = RewardVideoDialogFragment.newInstance("energy")
        dialog.showAllowingStateLoss(activity.supportFragmentManager, "RewardVideoDialogFragment")
        ShadowLooper.idleMainLooper()
        return DialogRewardVideoBinding.bind(dialog.requireView())
    }

    /** A tap on "get", after the previous one is past the button's debounce. */
    private fun tapGet(binding: DialogRewardVideoBinding) {
        // Advancing 400 ms before each tap gets past the button's debounce, so taps made one after
        // another in a loop are not dropped.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        binding.tvGet.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun energy() = PreferenceHelper.getInt("energy_amount", 0)
    private fun vouchers() = PreferenceHelper.getInt("voucher_amount", 0)

    /** The coupon page's energy "+": each watched video adds more energy, and every hundred becomes a voucher. */
    @Test
    fun thePlusOffersVideosThatEachAddMoreEnergyAndEveryHundredBecomesAVoucher() {
        ads.start()
        TestContentServer.start()
        val page = Robolectric.buildActivity(VoucherActivity::class.java,
            VoucherActivity.newIntent(activity)).setup().get()
        val pageBinding = ActivityVoucherBinding.bind(page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        pageBinding.ivPlus.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = page.supportFragmentManager.findFragmentByTag("RewardVideoDialogFragment") as RewardVideoDialogFragment
        val binding = DialogRewardVideoBinding.bind(dialog.requireView())

        // Rewards grow by 10 per video up to 50: 20, 30, 40, then 50 (90 + 50 = 140).
        val expected = listOf(20 to 0, 50 to 0, 90 to 0, 40 to 1, 90 to 1, 40 to 2)
        // Trace of the pairs: 20, then +30 is 50, +40 is 90, +50 is 140, which leaves 40 and one
        // voucher; +50 is 90; +50 is 140 again, which leaves 40 and two vouchers.
        for ((energy, vouchers) in expected) {
            tapGet(binding)
            assertEquals(energy, energy())
            assertEquals(vouchers, vouchers())
            // The page's labels must follow the stored counts, with energy shown as a percentage.
            assertEquals("$energy%", pageBinding.tvProgress.text.toString())
            assertEquals("$vouchers", pageBinding.tvVoucher.text.toString())
        }
        // After the last video the dialog is back at its top view, with the loading view hidden.
        assertEquals(View.VISIBLE, binding.topContainer.visibility)
        assertEquals(View.GONE, binding.progressContainer.visibility)
    }

    @Test
    fun aTapWhileTheVideoIsStillLoadingShowsItOnceItHasLoaded() {
        // No unit of the position can load yet.
        TestAds.apply(TestAds.position("energy_rw", 1, "None" to "none-rw"))
        val binding = showDialog()
        // The tap lands while the position's only unit cannot load, so it grants nothing and
        // waits.
        tapGet(binding)
        assertEquals(0, energy())

        // A new config brings a unit that loads; the tap made earlier now shows its video.
        AdManager.updateConfig(AdConfig(2, listOf(TestAds.position("energy_rw", 1, "AdMob" to "admob-rw"))))
        EnergyRewardAd.loadAd(activity)
        ShadowLooper.idleMainLooper()
        // The held tap is paid at the first step of the reward sequence, 20, and the loading view
        // is hidden again.
        assertEquals(20, energy())
        assertEquals(View.GONE, binding.progressContainer.visibility)
    }
}
