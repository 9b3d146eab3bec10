/*
 * Runs the last step of the DIY keyboard theme flow: it previews the built theme, unlocks it
 * through rewarded ads or a subscription, saves it and applies it. The theme arrives through
 * KeyValueStore, goes into the shared view model in initViews, and the button state that model
 * emits decides what onActionClick does. A save captures the preview as a bitmap, passes it to
 * DiyCompleteViewModel, and the progress, success and failure LiveData feed back into the UI. Two
 * ad slots are used: AdSlotResult unlocks the theme and AdSlotPreview grants a random item. Each
 * slot has a listener, a wait flag in the shared model and an Appluck fallback after a timeout,
 * whose result comes back through requestLauncher. Listeners and the finish receiver are
 * registered in initObservers and removed in onDestroy, so the two methods must change together.
 */
package com.quaberia.diy.theme.complete

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityDiyCompleteBinding
import com.tallatro.util.EventObserver
import store.KeyValueStore
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.diy.DiyCreateTracker
import app.diy.DiyThemeTracker
import app.track.ins.RewardType
import app.track.ins.getSource
import app.track.ins.putSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.analytics.EventTracker
import app.util.showToast
import app.util.NetworkUtils
import ads.AdSlotNative
import ads.AdSlotPreload
import ads.AdSlotPreview
import ads.AdSlotResult
import app.extension.applicationViewModelFactory
import app.extension.startActivitySafely

class DiyThemeCompleteActivity : BindingActivity<ActivityDiyCompleteBinding>() {

    companion object {
        private const val TAG = "DiyThemeComplete"
        /**
         * The theme is not put into the Intent extras. It is stored in KeyValueStore under
         * "key_custom_theme", and initViews reads the same key back, so the two key strings must
         * match.
         */
        fun createIntent(context: Context, complete: DiyCompleteTheme) = Intent(
            context,
            DiyThemeCompleteActivity::class.java
        ).apply {
            KeyValueStore.put("key_custom_theme", complete)
        }
    }

    private val viewModel by viewModels<DiyCompleteViewModel> {
        applicationViewModelFactory()
    }
    /**
     * Uses the default factory and is scoped to this activity, unlike viewModel, which uses the
     * application factory.
     */
    private val sharedViewModel by viewModels<DiyUnlockSharedViewModel>()
    private val trackSpec = TrackSpec()
    /**
     * Registered as a field initializer, because the Activity Result API only accepts registration
     * before the activity is started. It handles the Appluck reward page and routes the outcome by
     * the returned "oid". A non-OK result or null data is ignored.
     */
    private val requestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val hasReward = data.getBooleanExtra("appluck_reward_result", false)
                    val oid = data.getStringExtra("oid")
                    // The preview slot's outcome either adds a random item or, with no reward,
                    // hides that item's spinner and clears the random wait flag.
                    if (oid == AdSlotPreview.adId) {
                        if (hasReward) {
                            sharedViewModel.addRandomItem()
                        } else {
                            sharedViewModel.currentRandomItem?.let {
                                sharedViewModel.showOrHideItemLoading(it.type, false)
                            }
                            sharedViewModel.closeWaitRandomAd()
                        }
                    } else if (oid == AdSlotResult.adId) {
                        // onUnlockedTheme runs for both outcomes. The spinner is hidden and the
                        // unlock wait cleared only when no reward was given.
                        onUnlockedTheme(hasReward)
                        if (!hasReward) {
                            sharedViewModel.currentUnlockItem?.let {
                                sharedViewModel.showOrHideItemLoading(it.type, false)
                            }
                            sharedViewModel.closeWaitUnlock()
                        }
                    }
                    // Only rewarded results with a known oid are reported, and they are tagged
                    // with that oid.
                    if (hasReward && oid != null) {
                        reportAppluckReward(oid)
                    }
                }
            }
        }
    /**
     * Holds the dialog shown last. showDownloadDialog reads it and onApplyThemeResult dismisses
     * it.
     */
    private var unlockDialogFragment: DiyUnlockDialogFragment? = null
    /**
     * One timeout job per ad slot. The isActive checks in the start methods use these jobs so that
     * repeated taps do not stack timers.
     */
    private var saveTimeOutTask: Job? = null
    private var randomTimeOutTask: Job? = null
    /**
     * Listener for the unlock slot. onAdClosed passes the base class's rewardEarned flag to
     * onUnlockedTheme, so a skipped ad reports false.
     */
    private val adListener = object : RewardAdWithLogging() {
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            onUnlockedTheme(rewardEarned)
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            // The spinner is hidden only if a request was waiting, but the wait flag is cleared in
            // every case.
            if (sharedViewModel.hasWaitUnlock) {
                sharedViewModel.currentUnlockItem?.let {
                    sharedViewModel.showOrHideItemLoading(it.type, false)
                }
            }
            sharedViewModel.closeWaitUnlock()
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onRewardAdLoaded()
        }
    }

    /**
     * Listener for the random-item slot. The wait flag is cleared before the reward decides
     * between adding an item and hiding the spinner.
     */
    private val randomListener = object : RewardAdWithLogging() {
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            sharedViewModel.closeWaitRandomAd()
            if (rewardEarned) {
                sharedViewModel.addRandomItem()
            } else {
                sharedViewModel.currentRandomItem?.let {
                    sharedViewModel.showOrHideItemLoading(it.type, false)
                }
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            if (sharedViewModel.hasWaitRandomAd) {
                sharedViewModel.currentRandomItem?.let {
                    sharedViewModel.showOrHideItemLoading(it.type, false)
                }
            }
            sharedViewModel.closeWaitRandomAd()
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onRandomRewardAdLoaded()
        }
    }

    /**
     * Closes this screen when the DIY finish broadcast arrives. The isFinishing check avoids
     * calling finish again on a screen that is already closing.
     */
    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onFinish() {
            if (isFinishing) return
            finish()
        }
    }

    /**
     * LocalBroadcastManager.getInstance resolves to a single process-wide instance, so using
     * applicationContext here reaches receivers registered with any context.
     */
    private fun sendCloseBroadcast() {
        val intent = Intent("action_finish_diy_event")
        val broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        broadcastManager.sendBroadcast(intent)
    }

    override fun getViewBinding(): ActivityDiyCompleteBinding {
        return ActivityDiyCompleteBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Every addListener and registerReceiver here has a matching removal in onDestroy. The back
     * callback sends the system back action through onBack, so it is tracked and may broadcast a
     * close the same way the back icon does.
     */
    override fun initObservers() {
        super.initObservers()
        AdSlotResult.addListener(adListener)
        AdSlotPreview.addListener(randomListener)
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(
            finishReceiver, finishReceiver.createFilter()
        )
        setViewClickListeners()
        initDataObservers()
        onBackPressedDispatcher.addCallback {
            onBack()
        }
    }

    override fun initViews() {
        super.initViews()
        // A null default means theme can be missing, and then the track source is taken from a
        // null track.
        val theme = KeyValueStore.get<DiyCompleteTheme?>("key_custom_theme", null, false)
        trackSpec.putSource(theme?.track.getSource())
        // initThemeView must run after setCurrentCustomTheme because it reads
        // sharedViewModel.diyComplete, which is filled from this theme.
        initUnlockView()
        sharedViewModel.setCurrentCustomTheme(applicationContext, theme)
        initThemeView()
        // Launched in lifecycleScope, so the config fetch is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen returns to the foreground, the preview is redrawn from the shared
        // model and all four ad slots are asked to load again.
        binding.keyboardView.refreshTheme(sharedViewModel.customTheme2)
        AdSlotNative.show(binding.adContainer, this)
        AdSlotNative.loadAd(this)
        AdSlotResult.loadAd(this)
        AdSlotPreload.loadAd(this)
        AdSlotPreview.loadAd(this)
    }

    override fun onDestroy() {
        // This mirrors initObservers. Unregistering through applicationContext hits the same
        // LocalBroadcastManager instance the receiver was registered with.
        AdSlotResult.removeListener(adListener)
        AdSlotPreview.removeListener(randomListener)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    private fun initDataObservers() {
        viewModel.apply {
            // Each progress value goes both to the on-screen bar and to the shared model, for the
            // download dialog's progress.
            downloadProgress.observe(this@DiyThemeCompleteActivity) {
                binding.progressBar.progressDownload.progress = it
                sharedViewModel.updateProgress(it)
            }
            downloadComplete.observe(this@DiyThemeCompleteActivity) {
                onSaveThemeSuccessful()
            }
            saveThemeFailedEvent.observe(this@DiyThemeCompleteActivity) {
                onSaveThemeFailed()
            }
            createThemeEvent.observe(this@DiyThemeCompleteActivity) {
                DiyCreateTracker.reportCreateTheme()
            }
            applyThemeEvent.observe(this@DiyThemeCompleteActivity) {
                onApplyThemeResult()
            }
        }
        sharedViewModel.apply {
            themeStateEvent.observe(this@DiyThemeCompleteActivity) {
                setActionState(it)
            }
            unlockByItemEvent.observe(
                this@DiyThemeCompleteActivity,
                EventObserver(::startUnlockTheme)
            )
            applyResourceEvent.observe(this@DiyThemeCompleteActivity) {
                onApplyTheme()
            }
            // Both a subscription change and a part-save request save with the download dialog
            // shown (hasPop = true).
            subscribeChangedEvent.observe(this@DiyThemeCompleteActivity) {
                saveCustomTheme(true)
            }
            clickSubscribeEvent.observe(this@DiyThemeCompleteActivity, EventObserver {
                DiyThemeTracker.reportUnlockItemClick(
                    null,
                    0,
                    RewardType.VIP,
                    unlockedArrays
                )
            })
            savePartEvent.observe(this@DiyThemeCompleteActivity, EventObserver {
                saveCustomTheme(true)
            })
            // Only a true value redraws the background, text colour and font and then refreshes
            // the keyboard. A false value is ignored.
            themeChangeEvent.observe(this@DiyThemeCompleteActivity, EventObserver {
                if (it) run {
                    initThemeView()
                    binding.keyboardView.refreshTheme(customTheme2)
                }
            })
            randomByItemEvent.observe(
                this@DiyThemeCompleteActivity,
                EventObserver(::startRandomItem)
            )
        }
    }

    private fun initThemeView() {
        // Returns silently and leaves the preview unchanged if there is no completed theme or it
        // has no theme data.
        val complete = sharedViewModel.diyComplete ?: return
        val customTheme = complete.theme ?: return
        // A user-adjusted image takes precedence over the original one.
        val background = complete.adjustImageBitmap ?: complete.imageBitmap
        binding.keyboardView.apply {
            type = 1
            setKbBackground(background)
            setKbTextColor(customTheme)
            setKbTextFont(customTheme)
        }
    }

    private fun initUnlockView() {
        // The progress bar starts hidden. saveCustomTheme shows it and the success or failure
        // paths hide it again.
        val progressBarBinding = binding.progressBar
        progressBarBinding.apply {
            progressText.text = getString(R.string.diy_save_theme_progress_text)
            progressBarBinding.root.hide()
        }
    }

    private fun setViewClickListeners() {
        binding.apply {
            ivBack.setOnClickListener(viewClickListener)
            btnAction.setOnClickListener(viewClickListener)
        }
    }

    private val viewClickListener = View.OnClickListener(::onViewClick)
    private fun onViewClick(view: View) {
        when (view.id) {
            R.id.ivBack -> onBack()
            R.id.btnAction -> onActionClick()
        }
    }

    private fun setActionState(state: DiyThemeState) {
        // 0 shows the unlock label, 1 and 3 show the save label, and 2 shows the apply label. Any
        // other value leaves the current text.
        when (state.type) {
            0 -> binding.btnAction.text = getString(R.string.unlock)
            1, 3 -> binding.btnAction.text = getString(R.string.custom_save)
            2 -> binding.btnAction.text = getString(R.string.action_apply_title)
        }
    }

    private fun onActionClick() {
        // Before any state has been emitted, a click is treated as state 0 and opens the unlock
        // dialog.
        val state = sharedViewModel.themeStateEvent.value ?: DiyThemeState(0)
        when (state.type) {
            0 -> {
                showUnlockDialog()
                DiyThemeTracker.reportUnlockClick()
            }
            // State 1 saves without the download dialog, while state 3 shows the save label but
            // opens the unlock dialog.
            1 -> saveCustomTheme(false)
            2 -> {
                onApplyTheme()
                DiyThemeTracker.reportApplyClick(sharedViewModel.unlockType, sharedViewModel.unlockedArrays)
            }
            3 -> showUnlockDialog()
        }
    }

    private fun onBack() {
        DiyThemeTracker.reportBack()
        // The close broadcast goes out only once createThemeEvent holds a value. The screen
        // finishes in every case.
        if (viewModel.createThemeEvent.value != null) {
            sendCloseBroadcast()
        }
        finish()
    }

    private fun onApplyTheme() {
        viewModel.applyTheme()
    }

    private fun onApplyThemeResult() {
        // After applying, the dialog is dismissed and the tryout keyboard screen opens. The close
        // broadcast then tells the other DIY screens to finish before this one finishes.
        unlockDialogFragment?.dismiss()
        DiyThemeTracker.reportApply(sharedViewModel.unlockType)
        EventTracker.trackDiyThemeApply()
        startActivitySafely(TryoutKeyboardActivity.newIntent(this, "", null))
        sendCloseBroadcast()
        finish()
    }

    private fun showUnlockDialog() {
        // newUnlockInstance may return null. In that case nothing is shown, but the field still
        // becomes null, and a later showDownloadDialog then skips its dialog.
        val fragment = DiyUnlockDialogFragment.newUnlockInstance()
        unlockDialogFragment = fragment
        fragment?.showAllowingStateLoss(supportFragmentManager, "UnlockDialog")
    }

    private fun showDownloadDialog() {
        // Switch to the download dialog only while the unlock dialog exists but is no longer showing
        if (unlockDialogFragment?.isDialogShowing == false) {
            val fragment = DiyUnlockDialogFragment.newDownloadInstance()
            unlockDialogFragment = fragment
            fragment?.showAllowingStateLoss(supportFragmentManager, "DownloadDialog")
        }
        sharedViewModel.sendStartDownload()
    }

    private fun saveCustomTheme(hasPop: Boolean) {
        // The unlock type is decided at save time: a subscriber is recorded as VIP and anyone else
        // as AD.
        if (Subscribe2.isSubscribed()) {
            sharedViewModel.unlockType = RewardType.VIP
        } else {
            sharedViewModel.unlockType = RewardType.AD
        }
        // Only a save with the dialog counts as an AD unlock for tracking. A plain save from state
        // 1 is not tracked here.
        if (hasPop) {
            showDownloadDialog()
            if (sharedViewModel.unlockType == RewardType.AD) {
                EventTracker.trackDiyThemeUnlock()
            }
        }
        // The button is hidden while saving and comes back only through onSaveThemeSuccessful or
        // onSaveThemeFailed.
        binding.btnAction.hide()
        binding.progressBar.root.show()
        // Capture the keyboard preview after layout so the bitmap is ready
        realBinding?.keyboardView?.post {
            // The bar is moved to 10 before capture. A null bitmap then goes straight to the
            // failure path, which restores the button.
            viewModel.updateSaveCustomProgress(10)
            val viewBitmap = realBinding?.keyboardView?.viewBitmap
            if (viewBitmap == null) {
                onSaveThemeFailed()
                return@post
            }
            viewModel.saveCustomTheme(
                sharedViewModel.customTheme2,
                viewBitmap,
                sharedViewModel.diyComplete,
                sharedViewModel.unlockedArrays
            )
        }
    }

    private fun onSaveThemeSuccessful() {
        // State 2 is the apply state, which setActionState and onActionClick treat as ready to
        // apply.
        sharedViewModel.updateThemeState(2)
        binding.progressBar.root.hide()
        binding.btnAction.show()
        sharedViewModel.updateDownloadSuccessful()
        DiyThemeTracker.reportUnlock(sharedViewModel.unlockType)
    }

    private fun onSaveThemeFailed() {
        sharedViewModel.updateDownloadFailed()
        showToast(R.string.error_custom_theme_save)
        realBinding?.apply {
            // The label is set directly here, not through a state update. A subscriber, or a user
            // who can still save, sees the save label and everyone else sees unlock.
            val text = if (Subscribe2.isSubscribed() || sharedViewModel.hasCanSaveTheme()) {
                getString(R.string.custom_save)
            } else {
                getString(R.string.unlock)
            }
            progressBar.root.hide()
            btnAction.text = text
            btnAction.show()
        }
    }

    private fun startUnlockTheme(item: DiyUnlockItem) {
        // If an ad is ready it is shown at once. Otherwise the request is marked as waiting, a
        // load starts, the item spinner appears and the Appluck timeout begins. When the ad loads,
        // onRewardAdLoaded takes over.
        if (AdSlotResult.isReady()) {
            AdSlotResult.canShow(this)
        } else {
            sharedViewModel.waitUnlock()
            AdSlotResult.loadAd(this)
            sharedViewModel.showOrHideItemLoading(item.type, true)
            startSaveTimeoutAppluck()
        }
        DiyThemeTracker.reportUnlockItemClick(item, 1, RewardType.AD, sharedViewModel.unlockedArrays)
    }

    private fun startRandomItem(item: DiyUnlockItem) {
        // Follows the same ready-or-wait logic as startUnlockTheme, but for the preview slot and
        // without click tracking.
        if (AdSlotPreview.isReady()) {
            AdSlotPreview.canShow(this)
        } else {
            sharedViewModel.waitRandomAd()
            AdSlotPreview.loadAd(this)
            sharedViewModel.showOrHideItemLoading(item.type, true)
            startRandomTimeoutAppluck()
        }
    }

    private fun onRewardAdLoaded() {
        // Acts only on a pending request. Cancelling the timeout first stops Appluck from opening
        // as well as the ad.
        if (isFinishing) return
        if (sharedViewModel.hasWaitUnlock) {
            saveTimeOutTask?.cancel()
            sharedViewModel.closeWaitUnlock()
            AdSlotResult.canShow(this)
        }
    }

    private fun onRandomRewardAdLoaded() {
        if (isFinishing) return
        if (sharedViewModel.hasWaitRandomAd) {
            randomTimeOutTask?.cancel()
            sharedViewModel.closeWaitRandomAd()
            AdSlotPreview.canShow(this)
        }
    }

    private fun onUnlockedTheme(hasReward: Boolean) {
        // The wait flag is cleared, the shared model gets the reward result, and the item being
        // unlocked is marked with that result.
        sharedViewModel.closeWaitUnlock()
        sharedViewModel.onAdRewardResult(hasReward)
        sharedViewModel.currentUnlockItem?.let {
            sharedViewModel.setItemUnlockResult(it.type, hasReward)
        }
    }

    // Falls back to Appluck when the reward ad has not loaded in time
    private fun startSaveTimeoutAppluck() {
        // Does nothing unless Appluck rewards are enabled, and an active timer is reused. If the
        // network is down after the delay, nothing launches and the wait flag stays set, so a late
        // ad load can still show the ad.
        if (AppluckRewardManager.isRewardEnabled()) {
            if (saveTimeOutTask?.isActive == true) return
            saveTimeOutTask = lifecycleScope.launch {
                delay(AppluckRewardManager.getRewardTimeout())
                if (NetworkUtils.isNetworkConnected(AppInstance.getInstance().context)) {
                    // The wait is cleared before the Appluck page opens, so an ad that loads late
                    // does not appear as well.
                    sharedViewModel.closeWaitUnlock()
                    AppluckRewardManager.launchRewardPage(
                        this@DiyThemeCompleteActivity,
                        requestLauncher,
                        AdSlotResult.adId,
                        getAppluckTrackSpec(AdSlotResult.adId)
                    )
                }
            }
        }
    }

    private fun startRandomTimeoutAppluck() {
        // Same fallback for the random-item slot, using its own job and wait flag.
        if (AppluckRewardManager.isRewardEnabled()) {
            if (randomTimeOutTask?.isActive == true) return
            randomTimeOutTask = lifecycleScope.launch {
                delay(AppluckRewardManager.getRewardTimeout())
                if (NetworkUtils.isNetworkConnected(AppInstance.getInstance().context)) {
                    sharedViewModel.closeWaitRandomAd()
                    AppluckRewardManager.launchRewardPage(
                        this@DiyThemeCompleteActivity,
                        requestLauncher,
                        AdSlotPreview.adId,
                        getAppluckTrackSpec(AdSlotPreview.adId)
                    )
                }
            }
        }
    }

    /**
     * Builds a new spec on each call instead of using the activity's trackSpec. enter_type is
     * fixed because Appluck is only reached through the timeout fallbacks.
     */
    private fun getAppluckTrackSpec(oid: String): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = DiyThemeTracker.getPageName()
        spec.putExtra("enter_type", "reward_video_timeout")
        spec.putExtra("oid", oid)
        return spec
    }

    private fun reportAppluckReward(oid: String) {
        // Tags the reward with the slot id it came from. For example, an unlock reward is reported
        // with AdSlotResult.adId as its oid.
        val appluckTrackSpec = getAppluckTrackSpec(oid)
        AppluckTracker.trackReward(appluckTrackSpec)
    }
}
