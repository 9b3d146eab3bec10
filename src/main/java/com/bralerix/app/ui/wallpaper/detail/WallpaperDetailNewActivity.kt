/*
 * Runs a wallpaper detail screen that reads a Wallpaper from its intent, hands it to the view
 * model, and drives an unlock, download and apply flow from the view model's LiveData. Unlocking
 * shows a rewarded ad. If the ad is not ready, a loading state appears while it loads, and a timer
 * may launch a reward page instead. The ad listener and the reward-page result both end in
 * onUnlockEnd. viewModel.hasWaitAd is checked before ad events change the views. Applying opens
 * WallpaperSetAsFragment, and its "wallpaper_set" result is reported before the screen closes.
 */
package com.bralerix.app.ui.wallpaper.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BindingActivity
import mapper.WallContentMapper
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.WallpaperTracker
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.set.WallpaperSetAsFragment
import com.bralerix.application.AppInstance
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityWallpaperDetailNewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.adslot.WallpaperDetailEnterInterstitial
import app.adslot.WallpaperDetailExitInterstitial
import app.adslot.WallpaperPreviewBottomNativeAd
import app.adslot.WallpaperUnlockRewarded
import app.extension.intentViewModelFactory
import app.track.ins.applyLockUnlock
import app.util.bindClick
import app.util.runIfStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ScreenUtils

class WallpaperDetailNewActivity : BindingActivity<ActivityWallpaperDetailNewBinding>() {

    companion object {
        private const val EXTRA_WALLPAPER = "extra_wallpaper"

        /**
         * Each status sets which control the wallpaperStatus observer shows: FREE and LOCK show
         * the unlock button, DOWNLOADING shows the progress bar, and DOWNLOADED shows the apply
         * button.
         */
        const val STATUS_FREE = 1
        const val STATUS_LOCK = 2
        const val STATUS_DOWNLOADING = 3
        const val STATUS_DOWNLOADED = 4

        /**
         * The wallpaper is read back with getParcelableExtra under EXTRA_WALLPAPER, and the source
         * is stored under "key_source" next to it.
         */
        fun createIntent(context: Context, wallpaper: Wallpaper, source: String?): Intent {
            return Intent(context, WallpaperDetailNewActivity::class.java).apply {
                putExtra(EXTRA_WALLPAPER, wallpaper)
                putExtra("key_source", source)
            }
        }
    }

    private val viewModel by viewModels<WallpaperDetailNewViewModel> {
        intentViewModelFactory()
    }

    /**
     * Pending reward-page timer. It is cancelled in onUnloadAdLoaded when the ad arrives, and it
     * is checked in startTimeoutAppluck so that at most one runs at a time.
     */
    private var timeOutTask: Job? = null

    override fun getViewBinding(): ActivityWallpaperDetailNewBinding {
        return ActivityWallpaperDetailNewBinding.inflate(layoutInflater)
    }

    override fun initObservers() {
        // Paired with removeListener in onDestroy, so no ad callback reaches this activity after
        // it is destroyed.
        WallpaperUnlockRewarded.addListener(adListener)
        viewModel.initializing.observe(this) { isLoading ->
            binding.statusView.setLoadingVisible(isLoading)
        }
        viewModel.isError.observe(this) { isError ->
            binding.statusView.setErrorVisible(isError)
            // Retry re-reads the intent extra through initWallpaper and re-initializes the view
            // model.
            binding.statusView.setRetryListener { initWallpaper() }
        }
        // The full image loads with the thumbnail shown first, into the static preview that covers
        // the wallpaper layout.
        viewModel.profileWallpaper.observe(this) { wallpaper ->
            Glide.with(binding.ivPreview)
                .load(wallpaper.content.imageUrl)
                .thumbnail(Glide.with(binding.ivPreview).load(wallpaper.thumbUrl))
                .centerCrop()
                .into(binding.ivPreview)
        }
        // Update preview wallpaper
        viewModel.previewWallpaper.observe(this) { wallpaper ->
            binding.wallpaperLayout.setData(wallpaper)
            // The static preview stays over the layout for 300 ms after the layout gets its data,
            // and is then removed.
            binding.ivPreview.postDelayed({
                binding.ivPreview.visibility = View.GONE
            }, 300)
        }

        // Update wallpaper status
        viewModel.wallpaperStatus.observe(this) { status ->
            binding.btnApply.visibility = View.GONE
            // All three controls are hidden first, so only the control of the matching branch ends
            // up visible. A value outside 1 to 4 leaves all three hidden.
            binding.btnUnlock.visibility = View.GONE
            binding.progressBar.root.visibility = View.GONE
            when (status) {
                STATUS_FREE -> {
                    binding.btnUnlock.visibility = View.VISIBLE
                }

                STATUS_LOCK -> {
                    binding.btnUnlock.visibility = View.VISIBLE
                }

                STATUS_DOWNLOADING -> {
                    setDownloadingStatusView()
                }

                STATUS_DOWNLOADED -> {
                    binding.btnApply.visibility = View.VISIBLE
                }
            }
            // For example, STATUS_LOCK gives isFree false, so the button shows the ad-unlock label
            // and its drawable. Every other status, including DOWNLOADED, gets the download label.
            updateUnlockButton(status != STATUS_LOCK)
        }
        viewModel.unlockEvent.observe(this) {
            onStartUnlock()
        }
        viewModel.downloadProgress.observe(this) {
            updateDownloadProgress(it)
        }
        // Result from the set-as dialog opened in showSetupDialogFragment. finish() here also goes
        // through the exit interstitial in the finish override.
        supportFragmentManager.setFragmentResultListener(
            "wallpaper_set",
            this
        ) { _, bundle ->
            val target = bundle.getString("target")
            viewModel.reportDetailApply(target)
            finish()
        }
    }

    override fun initViews() {
        binding.ivClose.bindClick(300) {
            finish()
        }
        binding.btnUnlock.bindClick(300) {
            viewModel.doUnlockOrDownload()
        }
        binding.btnApply.bindClick(300) {
            showSetupDialogFragment()
        }
        binding.progressBar.progressText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        WallpaperDetailEnterInterstitial.canShow(this)
        WallpaperTracker.trackShow(intent.getParcelableExtra(EXTRA_WALLPAPER))
        // The reward config is fetched when the views are set up. startTimeoutAppluck later reads
        // it through isRewardEnabled and getRewardTimeout.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    /**
     * If the extra is missing, this returns without initializing the view model. It is called from
     * onResume while wallpaperRes is null, and from the retry listener.
     */
    fun initWallpaper() {
        val wallpaper =
            this@WallpaperDetailNewActivity.intent.getParcelableExtra<Wallpaper>(EXTRA_WALLPAPER) ?: return
        viewModel.initialize(wallpaper)
    }

    /**
     * If the ad is ready it is shown at once. Otherwise the unlock button becomes a loading bar,
     * the view model is told to wait, a load is requested, and the fallback timer starts. The load
     * result arrives at adListener, which calls onUnloadAdLoaded or onUnlockError.
     */
    private fun onStartUnlock() {
        val rewardAd = WallpaperUnlockRewarded
        if (rewardAd.isReady()) {
            rewardAd.canShow(this)
        } else {
            ViewVisibilityUtils.hide(binding.btnUnlock)
            binding.progressBar.progressText.text = getString(R.string.loading)
            ViewVisibilityUtils.show(binding.progressBar.root)
            viewModel.waitUnlockAd()
            rewardAd.loadAd(this)
            startTimeoutAppluck()
        }
    }

    /**
     * Reached from the ad closing and from the reward-page result. realBinding is used in place of
     * binding and may be null, so the view updates are skipped when no binding is held. true shows
     * Apply and calls viewModel.unlock(), while false restores the unlock button.
     */
    private fun onUnlockEnd(unlock: Boolean) {
        realBinding?.apply {
            btnUnlock.visibility = if (unlock) View.GONE else View.VISIBLE
            btnApply.visibility = if (unlock) View.VISIBLE else View.GONE
            ViewVisibilityUtils.hide(progressBar.root)
        }
        viewModel.closeWaitUnlockAd()
        if (unlock) {
            viewModel.unlock()
        }
    }

    /**
     * Acts only while the screen waits for an ad, so a failed preload from onResume leaves the
     * views as they are.
     */
    private fun onUnlockError() {
        if (viewModel.hasWaitAd) {
            realBinding?.apply {
                ViewVisibilityUtils.show(btnUnlock)
                ViewVisibilityUtils.hide(btnApply)
                ViewVisibilityUtils.hide(progressBar.root)
            }
            viewModel.closeWaitUnlockAd()
        }
    }

    private fun reportAppluckReward() {
        AppluckTracker.trackReward(getAppluckTrackSpec())
    }

    /**
     * The layout content is released and the listener removed before super.onDestroy().
     */
    override fun onDestroy() {
        binding.wallpaperLayout.releaseContent()
        WallpaperUnlockRewarded.removeListener(adListener)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.wallpaperLayout.stopContent()
    }

    override fun onResume() {
        super.onResume()
        // An ad load is requested on every resume. initWallpaper runs only while wallpaperRes is
        // null, so coming back from an ad does not initialize again.
        WallpaperUnlockRewarded.loadAd(this)
        WallpaperPreviewBottomNativeAd.show(binding.adContainer, this)
        if (viewModel.wallpaperRes == null) {
            initWallpaper()
        }
        binding.wallpaperLayout.startContent()
    }

    /**
     * Every exit, from the close button or from the set-as result, passes through the exit
     * interstitial here.
     */
    override fun finish() {
        WallpaperDetailExitInterstitial.canShow(this)
        super.finish()
    }

    private fun updateDownloadProgress(progress: Int) {
        binding.progressBar.progressDownload.setProgress(progress)
    }

    private fun updateUnlockButton(isFree: Boolean) {
        binding.btnUnlock.content = if (isFree) getString(R.string.download) else getString(R.string.theme_pack_wallpaper_unlock_ad)
        binding.btnUnlock.setDrawableVisible(!isFree)
    }

    private fun setDownloadingStatusView() {
        binding.progressBar.progressText.text = getString(R.string.keyboards_downloading)
        binding.progressBar.root.visibility = View.VISIBLE
    }

    private fun showSetupDialogFragment() {
        viewModel.reportDetailApplyClick()
        // The apply click is reported before these checks. If wallpaperRes is null, or the mapper
        // returns null, no dialog opens.
        val wallpaperRes = viewModel.wallpaperRes ?: return
        WallContentMapper.toWallContent(wallpaperRes)?.let {
            val wallpaperParams = viewModel.buildWallpaperParams(intent, it)
            // Lock.DEFAULT is used when the resource has no lock.
            wallpaperParams.applyLockUnlock(viewModel.wallpaperRes?.lock ?: Lock.DEFAULT)
            WallpaperSetAsFragment.create(
                it,
                wallpaperParams
            ).showAllowingStateLoss(supportFragmentManager, "set_as")
        }
    }

    /**
    Appluck激励
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK result with data is handled. A missing extra counts as false,
                // which ends the unlock with the unlock button shown again. A true value is
                // reported before the unlock.
                activityResult.data?.getBooleanExtra(
                    "appluck_reward_result", false
                )?.apply {
                    if (this) {
                        reportAppluckReward()
                    }
                    onUnlockEnd(this)
                }
            }
        }

    /**
     * Fixed page and enter type, used both when the reward page is launched and when its reward is
     * reported.
     */
    private fun getAppluckTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "wp_feed_page"
        trackSpec.putExtra("enter_type", "reward_video_timeout")
        trackSpec.putExtra("oid", WallpaperUnlockRewarded.adId)
        return trackSpec
    }

    /**
     * Runs only while the activity is started. If still waiting, it cancels the timer and tries to
     * show the ad, and if canShow returns false it restores the unlock button. closeWaitUnlockAd
     * runs in either case.
     */
    private fun onUnloadAdLoaded() {
        runIfStarted {
            if (viewModel.hasWaitAd) {
                timeOutTask?.cancel()
                if (!WallpaperUnlockRewarded.canShow(this)) {
                    ViewVisibilityUtils.hide(binding.progressBar.root)
                    ViewVisibilityUtils.show(binding.btnUnlock)
                }
            }
            viewModel.closeWaitUnlockAd()
        }
    }

    private fun startTimeoutAppluck() {
        // This returns without starting a timer when rewards are disabled or a timer is already
        // active, so repeated unlock taps start only one.
        if (AppluckRewardManager.isRewardEnabled() && timeOutTask?.isActive != true) {
            timeOutTask = lifecycleScope.launch {
                delay(AppluckRewardManager.getRewardTimeout())
                // After the delay, nothing happens if the screen is off, and the wait stays open.
                // Otherwise the wait is closed before the reward page launches, so a late ad load
                // no longer changes the views through onUnloadAdLoaded.
                if (ScreenUtils.isScreenOn(AppInstance.getInstance().context)) {
                    viewModel.closeWaitUnlockAd()
                    AppluckRewardManager.launchRewardPage(
                        this@WallpaperDetailNewActivity,
                        requestLauncher,
                        WallpaperUnlockRewarded.adId,
                        getAppluckTrackSpec(),
                    )
                }
            }
        }
    }

    /**
     * Bridges ad events to this screen: a load calls onUnloadAdLoaded, a load error calls
     * onUnlockError, and closing calls onUnlockEnd.
     */
    private val adListener = object : RewardAdWithLogging() {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            onUnlockError()
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // The base class's rewardEarned decides whether closing the ad unlocks the wallpaper.
            onUnlockEnd(rewardEarned)
        }
    }
}
