/*
 * Shows one wallpaper from the theme pack item shared with the host activity and lets the user
 * unlock it through a rewarded ad, then apply it through a set-as dialog. Unlocking starts from
 * the unlock button or, when the remote "wallpaper_click_zone" value is "1", from a tap anywhere
 * on the wallpaper. If the ad is not ready, the fragment shows a loading bar, marks the view model
 * as waiting and loads the ad. Ad callbacks, the Appluck page result and a timeout coroutine all
 * end in onUnlockEnd or onUnlockError, which reset the buttons and clear the waiting flag. The
 * rewarded-ad listener is added in initObservers and removed in onDestroyView, so those two calls
 * must stay paired.
 */
package com.bralerix.app.ui.wallpaper

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adslot.WallpaperBottomNativeAd
import app.adslot.WallpaperSetNativeAd
import app.adslot.WallpaperUnlockNativeAd
import app.adslot.WallpaperUnlockRewarded
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.util.runIfAddedAndStarted
import base.BindingFragment
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentWallpaperDetailBinding
import config.RemoteConfig
import util.ScreenUtils
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WallpaperDetailFragment : BindingFragment<FragmentWallpaperDetailBinding>(), ResourceUnlockHost {

    private val viewModel: WallpaperDetailViewModel by viewModels()
    /**
     * The remote value is read once, when the fragment is constructed, so a later config change
     * only affects new instances.
     */
    private val clickZone = RemoteConfig.getInstance().getString("wallpaper_click_zone") == "1"
    private var onDownloadListener : ResourceDownloadListener? = null
    /**
     * Holds the pending Appluck timeout. It is checked so only one runs at a time, and it is
     * cancelled when the ad loads while the fragment is waiting.
     */
    private var timeOutTask: Job? = null

    /**
     * Registered as a field so it exists before the fragment starts, which the Activity Result API
     * requires. Only RESULT_OK with data can unlock; any other result or a missing extra counts as
     * not unlocked.
     */
    private val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        var unlocked = false
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            data?.let {
                unlocked = it.getBooleanExtra("appluck_reward_result", false)
                if (unlocked) {
                    // The reward is tracked only when the extra is true, so a cancelled or empty
                    // result never reports a reward.
                    reportAppluckReward()
                }
            }
        }
        onUnlockEnd(unlocked)
    }

    /**
     * rewardEarned comes from the base class. Closing the ad without earning it passes false,
     * which brings back the unlock button.
     */
    private val adListener = object : RewardAdWithLogging() {
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            onUnlockEnd(rewardEarned)
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            onUnlockError()
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperDetailBinding {
        return FragmentWallpaperDetailBinding.inflate(inflater, container, false)
    }

    fun getResourcePage(): FragmentActivity = requireActivity()

    override fun getUnlockAd(): InterstitialAd2 {
        return WallpaperUnlockRewarded
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_wallpaper_successfully)
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        onDownloadListener = listener
    }

    override fun initViews() {
        // The view model is scoped to the activity, so the item is the one the host picked. When
        // it is null, the method returns before attaching it, before any click-zone setup and
        // before the Appluck config fetch.
        val detailViewModel: ThemePackDetailViewModel by activityViewModels()
        val item = detailViewModel.themePackItem
        if (item == null) {
            return
        }
        viewModel.attach(item, detailViewModel.packType)
        binding.wallpaperLayout.viewScale = 0.9f
        if (clickZone) {
            binding.wallpaperLayout.setOnClickListener {
                // The tap mirrors whichever button is visible. While only the loading bar shows,
                // neither branch runs and the tap does nothing.
                if (binding.btnUnlock.visibility == View.VISIBLE) {
                    onStartUnlock()
                    viewModel.themePackItem?.wallContent?.let { content ->
                        viewModel.reportUnlockClick(getActivity()?.getIntent(), content)
                    }
                } else if (binding.applyTV.visibility == View.VISIBLE) {
                    applyResource()
                    viewModel.themePackItem?.wallContent?.let { content ->
                        viewModel.reportApplyClick(getActivity()?.getIntent(), content)
                    }
                }
            }
        }
        // This runs in the fragment's lifecycleScope, so the fetch is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch { AppluckRewardManager.fetchRewardConfig() }
    }

    override fun initObservers() {
        WallpaperUnlockRewarded.addListener(adListener)
        viewModel.wallpaper.observe(viewLifecycleOwner) {
            binding.wallpaperLayout.setData(it)
        }
        viewModel.itemUnlocked.observe(viewLifecycleOwner) {
            // Unlock and apply are kept mutually exclusive: true hides unlock and shows apply, and
            // false does the reverse.
            binding.btnUnlock.visibility = if (it) View.GONE else View.VISIBLE
            binding.loadingBar.hide()
            binding.applyTV.visibility = if (it) View.VISIBLE else View.GONE
        }
        binding.applyTV.setOnClickListener {
            applyResource()
            viewModel.themePackItem?.wallContent?.let {
                viewModel.reportApplyClick(getActivity()?.getIntent(), it)
            }
        }
        binding.btnUnlock.setOnClickListener {
            onStartUnlock()
            viewModel.themePackItem?.wallContent?.let {
                viewModel.reportUnlockClick(getActivity()?.getIntent(), it)
            }
        }
        setFragmentResultListener("wallpaper_set") { _, bundle ->
            val target = bundle.getString("target")
            // The "target" string from the result bundle is passed on as is and may be null.
            viewModel.reportApplied(getActivity()?.getIntent(), target)
        }
    }

    override fun applyResource() {
        viewModel.themePackItem?.wallContent?.let {
            val param = viewModel.buildWallpaperParams(getActivity()?.getIntent(), it)
            // Falls back to Lock.DEFAULT when the item or its lock is missing.
            param.applyLockUnlock(viewModel.themePackItem?.lock ?: Lock.DEFAULT)
            WallpaperSetAsFragment.create(it, param).showAllowingStateLoss(
                parentFragmentManager,
                "set_as"
            )
        }
    }

    /**
     * The view model is unlocked even without wall content. Reporting and the download listener
     * run only when content exists.
     */
    override fun unlockResource() {
        viewModel.unlock()
        viewModel.themePackItem?.wallContent?.let {
            viewModel.reportUnlocked(getActivity()?.getIntent(), it)
            onDownloadListener?.onDownloaded()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.wallpaperLayout.startContent()
        // Re-reads the subscription state on resume so an item unlocked by subscribing elsewhere
        // updates when the user returns.
        if (Subscribe2.isStateSaved()) {
            viewModel.onSubscribeChange()
        }
        WallpaperBottomNativeAd.show(binding.adContainer, requireActivity())
        WallpaperBottomNativeAd.loadAd(requireActivity())
        // The rewarded ad is preloaded on every resume, so onStartUnlock can often take the ready
        // path.
        WallpaperUnlockRewarded.loadAd(requireActivity())
        WallpaperSetNativeAd.loadAd(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        binding.wallpaperLayout.stopContent()
    }

    override fun onDestroyView() {
        // Content is released before super.onDestroyView, while the binding is still valid.
        binding.wallpaperLayout.releaseContent()
        WallpaperUnlockRewarded.removeListener(adListener)
        super.onDestroyView()
    }

    override fun getEmbeddedAd(): BannerAd {
        return WallpaperUnlockNativeAd
    }

    /**
     * runIfAddedAndStarted guards against loads that finish while the fragment is detached or
     * stopped. The waiting flag is cleared on every load, whether or not the fragment was waiting.
     */
    private fun onUnloadAdLoaded() {
        runIfAddedAndStarted {
            if (viewModel.getHasWaitAd()) {
                timeOutTask?.cancel()
                // When the fragment was waiting and canShow returns false, the loading bar is
                // swapped back for the unlock button so the user can retry.
                if (!WallpaperUnlockRewarded.canShow(requireActivity())) {
                    binding.loadingBar.hide()
                    binding.btnUnlock.show()
                }
            }
            viewModel.closeWaitUnlockAd()
        }
    }

    private fun onUnlockError() {
        // Load errors are ignored unless the user is waiting, so a failed background preload from
        // onResume leaves the UI alone.
        if (!viewModel.getHasWaitAd()) {
            return
        }
        // realBinding is used because the error can arrive after the view is destroyed. In that
        // case only the waiting flag is cleared.
        realBinding?.let {
            it.btnUnlock.show()
            it.applyTV.hide()
            it.loadingBar.hide()
        }
        viewModel.closeWaitUnlockAd()
    }

    private fun onStartUnlock() {
        // A ready ad goes straight to canShow. Otherwise the fragment waits for the ad and starts
        // the Appluck timeout in parallel.
        if (WallpaperUnlockRewarded.isReady()) {
            WallpaperUnlockRewarded.canShow(requireActivity())
        } else {
            binding.btnUnlock.hide()
            binding.loadingBar.show()
            viewModel.waitUnlockAd()
            WallpaperUnlockRewarded.loadAd(requireActivity())
            startTimeoutAppluck()
        }
    }

    private fun reportAppluckReward() {
        val trackSpec = getAppluckTrackSpec()
        AppluckTracker.trackReward(trackSpec)
    }

    private fun onUnlockEnd(unlocked: Boolean) {
        // realBinding may be null when the callback arrives after the view is gone. Unlocking and
        // marking the recommendation as shown still run in that case.
        realBinding?.let {
            it.btnUnlock.visibility = if (unlocked) View.GONE else View.VISIBLE
            it.applyTV.visibility = if (unlocked) View.VISIBLE else View.GONE
            it.loadingBar.hide()
        }
        viewModel.closeWaitUnlockAd()
        if (unlocked) {
            unlockResource()
            RecommendManager.markShown()
        }
    }

    // If the rewarded ad is not ready after the timeout, open the Appluck reward page instead.
    private fun startTimeoutAppluck() {
        // No timeout is scheduled when Appluck rewards are disabled or one is already pending, so
        // repeated taps don't stack tasks.
        if (!AppluckRewardManager.isRewardEnabled()) return

        if (timeOutTask?.isActive == true) return

        timeOutTask = lifecycleScope.launch {
            delay(AppluckRewardManager.getRewardTimeout())
            val activity = activity ?: return@launch
            // If the fragment has left its activity or the screen is off, nothing happens, and the
            // loading bar and waiting flag stay as they are.
            if (!ScreenUtils.isScreenOn(AppInstance.getInstance().context)) return@launch
            // The waiting flag is cleared before the page opens, so a late ad load skips the
            // waiting branch. The Appluck result then settles the UI through requestLauncher.
            viewModel.closeWaitUnlockAd()
            AppluckRewardManager.launchRewardPage(
                activity,
                requestLauncher,
                WallpaperUnlockRewarded.adId,
                getAppluckTrackSpec()
            )
        }
    }

    /**
     * The spec is taken from the activity intent, or a new TrackSpec when none is present. It is
     * tagged as a timeout entry with the rewarded ad id, and both the page launch and the reward
     * tracking use it.
     */
    private fun getAppluckTrackSpec() = (activity?.intent?.getSpecFromIntent() ?: TrackSpec())
        .apply {
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", WallpaperUnlockRewarded.adId)
        }
}
