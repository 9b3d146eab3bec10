/*
 * Shows a keyboard theme from a theme pack and drives it through the unlock, download and apply
 * steps. The theme item comes from the activity-scoped ThemePackDetailViewModel and is handed to
 * ThemePackKeyboardDetailViewModel, whose LiveData codes pick which control this fragment shows.
 * Unlocking goes through the rewarded unlock ad; if that ad is slow, a timer may open the reward
 * page of AppluckRewardManager, whose result comes back through requestLauncher. Download progress
 * arrives as local broadcasts that the inner receiver passes to the view model, and progress is
 * also relayed to an optional weakly held ResourceDownloadListener.
 */
package com.bralerix.app.detail.keyboard

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.extension.getSource
import app.extension.startActivitySafely
import app.track.ins.getSpecFromIntent
import app.util.runIfAddedAndStarted
import base.BindingFragment
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.recommend.RecommendManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentThemePackKeyboardDetailBinding
import ads.keyboard.KbDetailNativeAd
import ads.keyboard.UnlockRewardedAd
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ScreenUtils
import java.lang.ref.WeakReference
import widget.util.AppContextHolder

class ThemePackKeyboardDetailFragment : BindingFragment<FragmentThemePackKeyboardDetailBinding>(), ResourceUnlockHost {
    private var themeId = ""
    private var source = ""
    private val detailViewModel by viewModels<ThemePackKeyboardDetailViewModel>()

    /**
     * Held weakly so this fragment does not keep the listener alive; every use goes through get()
     * and skips a cleared or null listener.
     */
    private var resourceDownloadListenerRef: WeakReference<ResourceDownloadListener>? = null

    private val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with a data intent or any other result code ends the unlock. A missing
            // reward extra counts as no reward, which still restores the unlock button.
            result.data?.let { data ->
                val hasReward = data.getBooleanExtra("appluck_reward_result", false)
                if (hasReward) {
                    reportAppluckReward()
                }
                onUnlockEnd(hasReward)
            }
        } else {
            onUnlockEnd(false)
        }
    }
    /**
     * Pending fallback timer from startTimeoutAppluck; it is cancelled when the unlock ad loads
     * while the user is waiting.
     */
    private var timeOutTask: Job? = null

    private var mReceiver: DownloadPackThemeReceiver? = null

    /**
     * Registers on the application context's LocalBroadcastManager with one receiver instance
     * reused across calls; onDestroy unregisters it.
     */
    private fun bindReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        if (mReceiver == null) {
            mReceiver = DownloadPackThemeReceiver()
        }
        mReceiver?.let {
            LocalBroadcastManager.getInstance(AppContextHolder.appContext)
                .registerReceiver(it, intentFilter)
        }
    }

    /**
     * Ad callbacks can arrive after the view is gone, so the handlers they call either use
     * realBinding or run only while added and started.
     */
    private val adListener = object : RewardAdWithLogging() {
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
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
    ): FragmentThemePackKeyboardDetailBinding {
        return FragmentThemePackKeyboardDetailBinding.inflate(inflater)
    }

    /**
     * themeId defaults to an empty string when the "theme_key" argument is absent.
     */
    override fun initViews() {
        arguments?.let {
            source = it.getSource()
            themeId = it.getString("theme_key") ?: ""
        }
        bindReceiver()
        binding.btnUnlock.setOnClickListener {
            onStartUnlock()
            detailViewModel.reportUnlockClick(activity?.intent)
        }
        // A download click also reports an unlock click and a free unlock, since this button is
        // shown for themes that need no ad.
        binding.btnDownload.setOnClickListener {
            detailViewModel.downloadTheme()
            detailViewModel.reportUnlockClick(activity?.intent)
            detailViewModel.reportUnlockedForFree(activity?.intent)
        }
        binding.btnApply.setOnClickListener {
            detailViewModel.applyThemePreview()
            detailViewModel.reportApplyClick(activity?.intent)
        }
        binding.viewDetailStatus.setRetryListener {
            binding.viewDetailStatus.setErrorVisible(false)
            loadThemeDetail()
        }
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    /**
     * The ad listener added here is removed in onDestroyView, so each view gets one registration.
     */
    override fun initObservers() {
        unlockAd.addListener(adListener)
        // State 1 shows the loader, 2 shows the detail, and any other code shows the error view
        // with its retry action.
        detailViewModel.themeInfoState.observe(this) {
            when (it.state) {
                1 -> {
                    showLoading()
                }
                2 -> {
                    showThemeDetail(it.date)
                }
                else -> {
                    showError()
                }
            }
        }
        loadThemeDetail()
        // Each state except 4 first resets the whole control panel. For example, 3 shows the
        // progress bar and notifies the listener, then downloadProgress 40 sets the bar to 40, and
        // 5 swaps the bar for the apply button. State 4 only shows a snackbar and leaves the
        // controls as they were.
        detailViewModel.unlockState.observe(this) {
            when (it) {
                1 -> {
                    showUnlockControl()
                }
                2 -> {
                    showDownloadControl()
                }
                3 -> {
                    showOnStartDownload()
                }
                4 -> {
                    showDownloadError()
                }
                5 -> {
                    showOnThemeDownloaded()
                }
                else -> {
                    showApplyControl()
                }
            }
        }
        detailViewModel.downloadProgress.observe(this) {
            showOnDownloadProgress(it)
        }
        detailViewModel.previewApplyState.observe(this) {
            // A preview state without both a source and a pack name is ignored, so no tryout
            // screen or success toast appears.
            if (it.source == null || it.packName == null) {
                return@observe
            }
            val ctx = context ?: return@observe
            val params = detailViewModel.buildKeyboardParams(activity?.intent)
            ctx.startActivitySafely(TryoutKeyboardActivity.newIntent(ctx, it.packName, it.source, params))
            detailViewModel.reportApplied(activity?.intent)
            Toast.makeText(AppInstance.getInstance().context, R.string.tp_kb_set_success_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The item comes from the activity-scoped view model; if it has no themePackItem, nothing is
     * attached and this call posts no state.
     */
    private fun loadThemeDetail() {
        val model by activityViewModels<ThemePackDetailViewModel>()
        val item = model.themePackItem ?: return
        detailViewModel.attachThemeDetail(item, model.packType)
    }

    override fun applyResource() {
        detailViewModel.applyThemePreview()
    }

    override fun unlockResource() {
        detailViewModel.unlockTheme()
        detailViewModel.reportUnlocked(activity?.intent)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_keyboard_successfully)
    }

    /**
     * Starts from the spec carried by the activity intent, or a new one, and tags it with the
     * timeout entry type and the unlock ad id.
     */
    private fun getAppluckTrackSpec(): TrackSpec {
        return (activity?.intent?.getSpecFromIntent() ?: TrackSpec())
            .apply {
                putExtra("enter_type", "reward_video_timeout")
                putExtra("oid", unlockAd.adId)
            }
    }

    private fun reportAppluckReward() {
        val appluckTrackSpec = getAppluckTrackSpec()
        AppluckTracker.trackReward(appluckTrackSpec)
    }

    /**
     * A ready ad goes straight to canShow; otherwise the button is swapped for a loader, the wait
     * is marked in the view model, a load is requested and the fallback timer starts.
     */
    private fun onStartUnlock() {
        if (unlockAd.isReady()) {
            unlockAd.canShow(requireActivity())
        } else {
            binding.btnUnlock.hide()
            binding.loadingBar.show()
            detailViewModel.waitUnlockAd()
            unlockAd.loadAd(requireActivity())
            startTimeoutAppluck()
        }
    }

    // If the rewarded ad is still not ready after the timeout, offer the Appluck reward page instead.
    private fun startTimeoutAppluck() {
        if (!AppluckRewardManager.isRewardEnabled()) {
            return
        }
        // A new timer starts only when none exists or the last one has finished, so repeated taps
        // do not stack delays.
        if (timeOutTask == null || timeOutTask?.isActive != true) {
            timeOutTask = lifecycleScope.launch {
                delay(AppluckRewardManager.getRewardTimeout())
                // The activity is read after the delay because the fragment may have been detached
                // meanwhile.
                val ctx = activity ?: return@launch
                if (ScreenUtils.isTablet(AppInstance.getInstance().context)) {
                    // The wait is closed before the reward page opens, so a late ad load no longer
                    // acts on it.
                    detailViewModel.closeWaitUnlockAd()
                    AppluckRewardManager.launchRewardPage(
                        ctx,
                        requestLauncher,
                        unlockAd.adId,
                        getAppluckTrackSpec()
                    )
                }
            }
        }
    }

    /**
     * Acts only while the fragment is added and started. It acts on the load only when
     * getHasWaitAd says the user is waiting. If canShow returns false, the loader is replaced by
     * the unlock button again. The wait is closed whether or not the user was waiting.
     */
    private fun onUnloadAdLoaded() {
        runIfAddedAndStarted {
            if (detailViewModel.getHasWaitAd()) {
                timeOutTask?.cancel()
                if (!unlockAd.canShow(requireActivity())) {
                    binding.loadingBar.hide()
                    binding.btnUnlock.show()
                }
            }
            detailViewModel.closeWaitUnlockAd()
        }
    }

    /**
     * Shared end of the ad and reward-page paths. For example, true hides unlock, shows apply,
     * unlocks the theme and marks the recommendation as shown, while false restores the unlock
     * button and unlocks nothing. realBinding allows the call after the view is destroyed.
     */
    private fun onUnlockEnd(isUnlock: Boolean) {
        realBinding?.run {
            btnUnlock.isVisible = !isUnlock
            btnApply.isVisible = isUnlock
            loadingBar.hide()
        }
        detailViewModel.closeWaitUnlockAd()
        if (isUnlock) {
            unlockResource()
            RecommendManager.markShown()
        }
    }

    /**
     * Load errors are ignored unless the user is waiting on the ad, so a background load failure
     * does not change the buttons.
     */
    private fun onUnlockError() {
        if (detailViewModel.getHasWaitAd()) {
            realBinding?.run {
                btnUnlock.show()
                btnApply.hide()
                loadingBar.hide()
            }
            detailViewModel.closeWaitUnlockAd()
        }
    }

    /**
     * Hides every control, including the progress bar, so each show method turns on exactly its
     * own control.
     */
    private fun resetThemeControlPanel() {
        binding.btnUnlock.visibility = View.GONE
        binding.btnDownload.visibility = View.GONE
        binding.btnApply.visibility = View.GONE
        binding.loadingBar.visibility = View.GONE
        binding.progressBar.root.visibility = View.GONE
    }

    private fun showUnlockControl() {
        resetThemeControlPanel()
        binding.btnUnlock.isEnabled = true
        binding.btnUnlock.visibility = View.VISIBLE
    }

    private fun showApplyControl() {
        resetThemeControlPanel()
        binding.btnApply.visibility = View.VISIBLE
    }

    private fun showDownloadControl() {
        resetThemeControlPanel()
        binding.btnDownload.visibility = View.VISIBLE
    }

    private fun showOnStartDownload() {
        resetThemeControlPanel()
        binding.progressBar.root.visibility = View.VISIBLE
        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    private fun showOnDownloadProgress(percent: Int) {
        binding.progressBar.progressDownload.progress = percent
        resourceDownloadListenerRef?.get()?.onProgress(percent)
    }

    private fun showOnThemeDownloaded() {
        showApplyControl()
        resourceDownloadListenerRef?.get()?.onDownloaded()
    }

    private fun showLoading() {
        binding.viewDetailStatus.setLoadingVisible(true)
    }

    private fun showError() {
        stopLoading()
        binding.viewDetailStatus.setErrorVisible(true)
    }

    private fun stopLoading() {
        binding.viewDetailStatus.setLoadingVisible(false)
    }

    private fun showDownloadError() {
        Snackbar.make(binding.root, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The content group is shown even for a null detail; the preview image loads only when its URL
     * is non-empty, with a placeholder while it loads.
     */
    private fun showThemeDetail(detail: KeyboardDetail?) {
        binding.groupContent.visibility = View.VISIBLE
        stopLoading()
        if (detail != null && detail.previewImg.isNotEmpty()) {
            Glide.with(this)
                .load(detail.previewImg)
                .placeholder(R.drawable.placeholder_theme_detail_preview)
                .into(binding.imgThemePreview)
        }
    }

    /**
     * Unregistered here instead of in onDestroyView, so broadcasts keep reaching the receiver
     * between views; the receiver's isAdded check filters them.
     */
    override fun onDestroy() {
        mReceiver?.let { LocalBroadcastManager.getInstance(AppContextHolder.appContext).unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        unlockAd.removeListener(adListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // When Subscribe2 reports a saved state, the view model re-checks the subscription, which
        // can change the unlock state shown.
        if (Subscribe2.isStateSaved()) {
            detailViewModel.onSubscribeChange()
        }
        // Without an activity, the banner and ad loads are skipped for this resume.
        val ctx = activity ?: return
        embeddedAd.show(binding.adContainer, ctx)
        embeddedAd.loadAd(ctx)
        unlockAd.loadAd(ctx)
    }

    override fun getUnlockAd(): InterstitialAd2 = UnlockRewardedAd

    override fun getEmbeddedAd(): BannerAd = KbDetailNativeAd

    /**
     * requireActivity throws if the fragment is not attached.
     */
    val resourcePage: FragmentActivity
        get() = requireActivity()

    /**
     * A null listener is still wrapped, which clears any earlier listener.
     */
    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListenerRef = WeakReference(listener)
    }

    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts that arrive while the fragment is not added are dropped rather than
            // passed to the view model.
            if (isAdded()) {
                detailViewModel.handleDownload(intent)
            }
        }
    }
}
