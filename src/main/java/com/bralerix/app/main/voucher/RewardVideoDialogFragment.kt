/*
 * Offers energy for watching a reward video and turns each 100 energy into one voucher. Tapping
 * the get button shows a ready ad at once. Otherwise it shows a loading view, sets adShowPending,
 * loads an ad and starts a timeout. Whichever comes first wins: the loaded ad (shown by the
 * listener, which cancels the timeout) or the timeout, which opens the Appluck reward page through
 * requestLauncher. Both the ad listener and the launcher result end in onUnlockedSuccessfully,
 * which updates preferences, the dialog and the shared VoucherViewModel.
 */
package com.bralerix.app.main.voucher

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.BindingDialogFragment
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppInstance
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.widget.hide
import com.bralerix.widget.setVisible
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogRewardVideoBinding
import energy.EnergyRewardAd
import app.extension.getPageName
import app.extension.putPageName
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import widget.util.PreferenceHelper
import util.ScreenUtils
import app.util.bindClick

class RewardVideoDialogFragment : BindingDialogFragment<DialogRewardVideoBinding>() {
    /**
     * Reward for the next view: it starts at 20 and rises by 10 after each unlock, capped at 50
     * (20, 30, 40, 50, 50). It lives only in this instance, so it resets when the fragment is
     * re-created.
     */
    private var watchReward = 20

    private var timeOutTask: Job? = null
    private val viewModel by activityViewModels<VoucherViewModel>()
    private var adShowPending = false  // 标记是否正在等待广告展示

    /**
     * Registered as a field initializer so registration happens before the fragment is started,
     * which the Activity Result API requires. The loading view is hidden for every result,
     * including cancellations.
     */
    private val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        updateLoadingView(false)
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data ?: return@registerForActivityResult
        // Only RESULT_OK with this extra set to true grants the reward. Other results return early
        // after the loading view is hidden.
        val isAppluckEarned = data.getBooleanExtra("appluck_reward_result", false)
        if (isAppluckEarned) {
            onUnlockedSuccessfully()
            reportAppluckReward()
        }
    }

    companion object {
        fun newInstance(pageName: String): RewardVideoDialogFragment {
            val fragment = RewardVideoDialogFragment()
            val args = Bundle()
            args.putPageName(pageName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRewardVideoBinding {
        return DialogRewardVideoBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews() {
        binding.ivClose.bindClick(300) {
            dismissAllowingStateLoss()
        }
        binding.tvNo.bindClick(300) {
            dismissAllowingStateLoss()
        }
        binding.tvGet.bindClick(300) {
            val ac = activity ?: return@bindClick
            // When an ad is already loaded it is shown directly, with no loading view and no
            // timeout.
            if (EnergyRewardAd.isReady()) {
                EnergyRewardAd.canShow(ac)
            } else {
                updateLoadingView(true)
                adShowPending = true  // 标记需要展示广告
                EnergyRewardAd.loadAd(ac)
                // Races the ad load: onAdLoaded cancels this timeout, and if the timeout fires
                // first it clears adShowPending instead.
                startTimeoutAppluck()
            }
        }
        binding.tvGet.text = getString(R.string.get_energy, watchReward)
        CouponTracker.trackRewardShow(
            TrackSpec().apply {
                pageName = this@RewardVideoDialogFragment.pageName
            }
        )

        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    private fun updateLoadingView(isShow: Boolean) {
        realBinding?.progressContainer?.setVisible(isShow)
    }

    override fun onResume() {
        super.onResume()
        // Preloads on every resume so a later tap can find the ad ready; adShowPending stays
        // false, so such a load does not show the ad by itself.
        EnergyRewardAd.loadAd(requireActivity())
    }

    private fun onUnlockedSuccessfully() {
        // Example: stored 90 plus reward 20 gives 110, so energy is saved as 10 and vouchers go up
        // by 1.
        val energy = PreferenceHelper.getInt("energy_amount", 0) + watchReward
        val voucherAmount = PreferenceHelper.getInt("voucher_amount", 0)
        if (energy >= 100) {
            PreferenceHelper.putInt("energy_amount", energy - 100)
            PreferenceHelper.putInt("voucher_amount", voucherAmount + 1)
        } else {
            PreferenceHelper.putInt("energy_amount", energy)
        }
        CouponTracker.trackRewardGet(
            TrackSpec().apply {
                pageName = this@RewardVideoDialogFragment.pageName
                putExtra("energy", watchReward.toString())
            }
        )
        // Skipped when the view is gone, but preferences are already saved. tvTop1 uses the reward
        // just granted, before watchReward is raised for the next view.
        realBinding?.apply {
            topContainer.show()
            tvTop1.text = getString(R.string.collected_amount, watchReward)
            ivWatch.setImageResource(R.drawable.img_watch_video_2)
            watchReward = minOf(watchReward + 10, 50)
            tvGet.text = getString(R.string.get_energy, watchReward)
            progressContainer.hide()
        }
        viewModel.notifyVoucherChanged()
    }

    private fun getAppluckTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = this@RewardVideoDialogFragment.pageName
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", EnergyRewardAd.adId)
        }
    }

    private fun reportAppluckReward() {
        val trackSpec = getAppluckTrackSpec()
        AppluckTracker.trackReward(trackSpec)
    }

    /**
     * Added in initObservers and removed in onDestroy, so ad callbacks reach this fragment only
     * while it exists.
     */
    private val adListener = object : RewardAdWithLogging() {
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onUnlockedSuccessfully()
            updateLoadingView(false)
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // 广告关闭后隐藏加载动画
            updateLoadingView(false)
        }

        // Only the loading view is reset; adShowPending and any running timeout remain, so the
        // Appluck fallback can still open.
        override fun onAdLoadError(oid: String, errorMsg: String) {
            updateLoadingView(false)
        }

        override fun onAdLoaded(oid: String) {
            // 只在等待广告展示时才执行
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                activity?.let { EnergyRewardAd.canShow(it) }
            }
        }
    }

    private fun startTimeoutAppluck() {
        if (AppluckRewardManager.isRewardEnabled().not()) return
        // Repeated taps while a timeout is running do not start a second one.
        if (timeOutTask?.isActive == true) return

        timeOutTask = lifecycleScope.launch {
            val timeout = AppluckRewardManager.getRewardTimeout()
            delay(timeout)
            val ac = activity ?: return@launch
            // With the screen off nothing opens, and adShowPending stays true, so an ad that loads
            // later is still shown.
            if (ScreenUtils.isScreenOn(AppInstance.getInstance().context).not()) {
                return@launch
            }
            // Cleared before opening the Appluck page so that an ad finishing its load afterwards
            // is not shown on top of it.
            adShowPending = false

            AppluckRewardManager.launchRewardPage(
                ac,
                requestLauncher,
                EnergyRewardAd.adId,
                getAppluckTrackSpec()
            )
        }
    }

    override fun initObservers() {
        EnergyRewardAd.addListener(adListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        EnergyRewardAd.removeListener(adListener)
    }

    /**
     * Falls back to an empty string when the fragment was created without arguments, for example
     * not through newInstance.
     */
    val pageName: String
        get() = arguments?.getPageName() ?: ""
}
