/*
 * Shows a locked wallpaper from a theme pack, lets the user unlock it through a rewarded ad, and
 * then applies it through a set-as sheet. The activity-scoped theme pack detail view model
 * supplies the item, which is handed to this fragment's own view model. Its wallpaper and
 * itemUnlocked LiveData drive the preview and the switch between the unlock button and the apply
 * button. An unlock tap either shows a ready ad, or shows a loading bar, marks the view model as
 * waiting, loads the ad and may start a timeout that opens a fallback reward page instead. Ad
 * callbacks and that page's result end in onUnlockEnd or onUnlockError, which reset the buttons
 * and clear the waiting flag.
 */
package com.bralerix.app.ui.wallpaper.lock

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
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
import app.adslot.WallpaperSetNativeAd
import app.lock.LockDetailNab
import app.lock.LockUnlockRw
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.util.runIfAddedAndStarted
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.RemoteConfig
import util.ScreenUtils

class WallpaperLockDetailFragment :
    BindingFragment<FragmentWallpaperDetailBinding>(),
    ResourceUnlockHost {

    private val viewModel: WallpaperLockDetailViewModel by viewModels()
    private var onDownloadListener: ResourceDownloadListener? = null
    private var timeOutTask: Job? = null

    /**
     * Read once when the fragment is constructed. Only the exact string "1" makes the whole
     * preview area act as the unlock or apply button.
     */
    private val clickZone = RemoteConfig.getInstance().getString("wallpaper_click_zone") == "1"

    /**
     * Registered at construction, since activity-result launchers must be registered before the
     * fragment is started. A cancelled result brings back the unlock button.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                data?.let {
                    val rewardResult = it.getBooleanExtra("appluck_reward_result", false)
                    if (rewardResult) {
                        reportAppluckReward()
                    }
                    onUnlockEnd(rewardResult)
                }
            } else {
                onUnlockEnd(false)
            }
        }

    /**
     * rewardEarned is inherited from RewardAdWithLogging and is read when the ad closes, so a
     * closed ad without a reward restores the unlock button.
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

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWallpaperDetailBinding {
        return FragmentWallpaperDetailBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Shared with the host activity. Without a theme pack item this returns early, which also
        // skips the click-zone listener and the reward config fetch.
        val detail = activityViewModels<ThemePackDetailViewModel>().value
        val themePackItem = detail.themePackItem ?: return
        viewModel.attach(themePackItem, detail.packType)
        binding.wallpaperLayout.viewScale = 0.9f
        if (clickZone) {
            binding.wallpaperLayout.setOnClickListener {
                // The tap follows whichever button is visible. While the loading bar shows neither
                // button, the tap does nothing.
                if (binding.btnUnlock.visibility == View.VISIBLE) {
                    onStartUnlock()
                    viewModel.themePackItem?.lockContent?.let { content ->
                        viewModel.reportUnlockClick(activity?.intent, content)
                    }
                } else if (binding.applyTV.visibility == View.VISIBLE) {
                    applyResource()
                    viewModel.themePackItem?.lockContent?.let { content ->
                        viewModel.reportApplyClick(activity?.intent, content)
                    }
                }
            }
        }

        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun initObservers() {
        unlockAd.addListener(adListener)
        viewModel.wallpaper.observe(viewLifecycleOwner) { item ->
            binding.wallpaperLayout.setData(item)
        }

        // Keeps the unlock and apply buttons mutually exclusive and clears any loading state each
        // time the unlock status changes.
        viewModel.itemUnlocked.observe(viewLifecycleOwner) { unlocked ->
            binding.btnUnlock.isVisible = !unlocked
            binding.loadingBar.hide()
            binding.applyTV.isVisible = unlocked
        }

        binding.applyTV.setOnClickListener {
            applyResource()
            viewModel.themePackItem?.lockContent?.let { content ->
                viewModel.reportApplyClick(activity?.intent, content)
            }
        }
        binding.btnUnlock.setOnClickListener {
            onStartUnlock()
            viewModel.themePackItem?.lockContent?.let { content ->
                viewModel.reportUnlockClick(activity?.intent, content)
            }
        }

        // The "target" string, which may be null, is passed on to the applied report.
        setFragmentResultListener("wallpaper_set") { _, result ->
            val target = result.getString("target")
            viewModel.reportApplied(activity?.intent, target)
        }
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return LockUnlockRw
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_wallpaper_successfully)
    }

    fun getResourcePage(): FragmentActivity {
        return requireActivity()
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        onDownloadListener = listener
    }

    override fun getEmbeddedAd(): BannerAd {
        return LockDetailNab
    }

    /**
     * The download listener is called only when the item has lock content, and only after the view
     * model has unlocked it and the unlock is reported.
     */
    override fun unlockResource() {
        viewModel.unlock()
        viewModel.themePackItem?.lockContent?.let { content ->
            viewModel.reportUnlocked(activity?.intent, content)
            onDownloadListener?.onDownloaded()
        }
    }

    private fun getAppluckTrackSpec(): TrackSpec {
        // Starts from the spec carried by the activity intent, or an empty one, then tags it with
        // the timeout entry type and the ad id.
        return (activity?.intent?.getSpecFromIntent() ?: TrackSpec()).apply {
            this.putExtra("enter_type", "reward_video_timeout")
            this.putExtra("oid", unlockAd.adId)
        }
    }

    private fun onStartUnlock() {
        val ad = unlockAd
        // A ready ad is shown directly. Otherwise the UI moves to loading and the view model is
        // marked as waiting, so that the later load callback knows to show the ad.
        if (ad.isReady()) {
            ad.canShow(requireActivity())
        } else {
            binding.btnUnlock.hide()
            binding.loadingBar.show()
            viewModel.waitUnlockAd()
            ad.loadAd(requireActivity())
            startTimeoutAppluck()
        }
    }

    // adListener onClose
    private fun onUnlockEnd(rewardEarned: Boolean) {
        // Uses realBinding because the ad callbacks or the activity result may arrive after the
        // view is gone.
        realBinding?.run {
            btnUnlock.isVisible = !rewardEarned
            applyTV.isVisible = rewardEarned
            loadingBar.hide()
        }
        viewModel.closeWaitUnlockAd()
        // Without a reward only the UI and the waiting flag are reset.
        if (!rewardEarned) return
        unlockResource()
        RecommendManager.markShown()
    }

    // CallBack From Ad onLoad
    private fun onUnloadAdLoaded() {
        // Runs only while the fragment is added and started. The timeout is cancelled only when a
        // user is waiting, so the fallback page does not open once the ad has loaded. If the ad
        // still cannot be shown, the unlock button comes back.
        runIfAddedAndStarted {
            if (viewModel.getHasWaitAd()) {
                timeOutTask?.cancel()
                if (!unlockAd.canShow(requireActivity())) {
                    binding.loadingBar.hide()
                    binding.btnUnlock.show()
                }
            }
            // Cleared in every case, so later loads, such as the preload in onResume, never pop up
            // an ad by themselves.
            viewModel.closeWaitUnlockAd()
        }
    }

    private fun onUnlockError() {
        // Load errors change the UI only while a user is waiting. Failed background preloads leave
        // the buttons as they are.
        if (viewModel.getHasWaitAd()) {
            realBinding?.run {
                btnUnlock.show()
                applyTV.hide()
                loadingBar.hide()
            }
            viewModel.closeWaitUnlockAd()
        }
    }

    private fun reportAppluckReward() {
        val spec = getAppluckTrackSpec()
        AppluckTracker.trackReward(spec)
    }

    private fun startTimeoutAppluck() {
        if (!AppluckRewardManager.isRewardEnabled()) return
        // Repeated taps while loading do not start a second timer.
        if (timeOutTask?.isActive == true) return
        timeOutTask = lifecycleScope.launch {
            delay(AppluckRewardManager.getRewardTimeout())
            // After the delay, nothing happens if the fragment is detached or the keyboard is not
            // visible.
            val activity = activity ?: return@launch
            val keyboardVisible = ScreenUtils.isKeyboardVisible(AppInstance.getInstance().context)
            if (!keyboardVisible) return@launch
            // The waiting flag is cleared before the page opens, so an ad that loads late is not
            // shown on top of it.
            viewModel.closeWaitUnlockAd()
            AppluckRewardManager.launchRewardPage(
                activity,
                requestLauncher,
                unlockAd.adId,
                getAppluckTrackSpec(),
            )
        }
    }

    /**
     * Every resume restarts the preview, refreshes the subscription state when Subscribe2 reports
     * it, and shows and reloads the embedded, unlock and set-as ads.
     */
    override fun onResume() {
        super.onResume()
        binding.wallpaperLayout.startContent()
        if (Subscribe2.isStateSaved()) {
            viewModel.onSubscribeChange()
        }
        getEmbeddedAd().show(binding.adContainer, requireActivity())
        getEmbeddedAd().loadAd(requireActivity())
        unlockAd.loadAd(requireActivity())
        WallpaperSetNativeAd.loadAd(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        binding.wallpaperLayout.stopContent()
    }

    /**
     * The listener is removed here to match its addition in initObservers. Otherwise callbacks
     * would reach a fragment whose view is gone.
     */
    override fun onDestroyView() {
        binding.wallpaperLayout.releaseContent()
        unlockAd.removeListener(adListener)
        super.onDestroyView()
    }

    override fun applyResource() {
        val content = viewModel.themePackItem?.lockContent ?: return
        val wallpaperParams = viewModel.buildWallpaperParams(activity?.intent, content)
        // Items without a lock fall back to Lock.DEFAULT before the unlock data is written into
        // the wallpaper params.
        val lock = viewModel.themePackItem?.lock ?: Lock.DEFAULT
        wallpaperParams.applyLockUnlock(lock)
        // State loss is allowed, so this does not throw when it is called after the activity has
        // saved its state.
        WallpaperSetAsFragment.create(content, wallpaperParams).showAllowingStateLoss(parentFragmentManager, "set_as")
    }
}
