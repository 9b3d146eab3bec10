/*
 * Shows a non-draggable bottom-sheet dialog where the user unlocks a resource owned by a
 * ResourceUnlockHost, by watching a reward ad, subscribing or taking a limited-time offer, and
 * then downloading and applying it. Chained companion setters stage arguments in one shared
 * bundle, and newInstance copies that bundle into the fragment. The host reports download progress
 * back through the ResourceDownloadListener callbacks. The ad listener and the activity-result
 * launcher both lead to onUnlockTaskLoaded, which asks the host to unlock. If the ad is not ready,
 * a timeout coroutine may open a fallback reward page; the listeners attached in initViews and
 * initObservers are detached in onDestroyView.
 */
package com.bralerix.app.main.keyboard.unlock

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.extension.startFragmentSafely
import app.track.ins.InsTracker
import app.track.ins.ResType
import app.track.ins.RewardType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromBundle
import app.track.ins.putSpecInBundle
import app.track.ins.putSpecInIntent
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bralerix.app.ad.AdCoverManager
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.unlock.InsStoryUnlockActivity
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.UnlockTrackHelper
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.handwriting.other.FontOtherActivity
import com.bralerix.handwriting.other.OtherFontTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.FragmentUnlockSheetBinding
import config.ProgressSettings
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ScreenUtils

class UnlockBottomSheetFragment : BindingBottomSheetDialogFragment<FragmentUnlockSheetBinding>(), ResourceDownloadListener {

    companion object {
        const val MODE_UNLOCK = 0
        const val MODE_DOWNLOAD = 1
        const val FRAG_TAG = "UnlockSheetFragment"

        private const val KEY_MODE = "key_mode_params"
        const val EXTRA_UNLOCK_TITLE = "extra_unlock_title"
        const val EXTRA_APPLY_TITLE = "extra_apply_title"
        const val EXTRA_APPLY_BTN_TITLE = "extra_apply_btn_title"
        const val EXTRA_DOWNLOAD_BTN_TITLE = "extra_download_btn_title"
        const val EXTRA_OUT_CANCEL_WITH_DOWNLOADING = "extra_out_cancel_with_download"

        /**
         * Shared by every caller in the process, so the setters must run right before newInstance.
         * Values set without a following newInstance carry over into the next fragment it builds.
         */
        private val extras = bundleOf()

        /**
         * Each setter returns the companion so calls chain, for example
         * setMode(MODE_DOWNLOAD).setTrackSpec(spec).newInstance(host).
         */
        fun setTrackSpec(value: TrackSpec): Companion {
            extras.putSpecInBundle(value)
            return this
        }

        fun setUnlockTitle(unlockTitle: String): Companion {
            extras.putString(EXTRA_UNLOCK_TITLE, unlockTitle)
            return this
        }

        fun setApplyTitle(applyTitle: String): Companion {
            extras.putString(EXTRA_APPLY_TITLE, applyTitle)
            return this
        }

        fun setMode(mode: Int): Companion {
            extras.putInt(KEY_MODE, mode)
            return this
        }

        fun setOutCancelWithDownload(outCancelWithDownload: Boolean): Companion {
            extras.putBoolean(EXTRA_OUT_CANCEL_WITH_DOWNLOADING, outCancelWithDownload)
            return this
        }

        /**
         * Copies before clearing so the fragment keeps the values. A second newInstance with no
         * setters in between gets empty arguments, which means MODE_UNLOCK, no titles and no
         * cancel lock.
         */
        fun newInstance(resourceOwner: ResourceUnlockHost): UnlockBottomSheetFragment {
            val args = Bundle()
            args.putAll(extras)
            extras.clear()
            return UnlockBottomSheetFragment().apply {
                setResourceOwner(resourceOwner)
                arguments = args
            }
        }

        /**
         * Sets no arguments and leaves any staged extras in the companion for the next
         * newInstance.
         */
        fun createPlain(resourceOwner: ResourceUnlockHost): UnlockBottomSheetFragment {
            return UnlockBottomSheetFragment().apply {
                setResourceOwner(resourceOwner)
            }
        }

        /**
         * Replaces all existing arguments with a bundle holding only the spec, so mode, titles and
         * the cancel flag are dropped. Fragment arguments must be set before the fragment is
         * added.
         */
        fun applyTrackSpec(fragment: UnlockBottomSheetFragment, trackSpec: TrackSpec) {
            val args = bundleOf()
            args.putSpecInBundle(trackSpec)
            fragment.arguments = args
        }

        fun showUnlockSheet(fragment: UnlockBottomSheetFragment, fm: FragmentManager) {
            // The state-loss variant does not throw when called after the host activity has saved
            // its state.
            fragment.showAllowingStateLoss(fm, FRAG_TAG)
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult has to run before the
     * fragment is created. Another result code hides the loading indicator. With no data intent it
     * stays visible, and a false or missing "appluck_reward_result" hides it.
     */
    private val requestLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return@registerForActivityResult
            val reward = data.getBooleanExtra("appluck_reward_result", false)
            if (reward) {
                onUnlockTaskLoaded()
                reportAppluckReward()
            } else {
                hideUnlockTaskLoading()
            }
        } else {
            hideUnlockTaskLoading()
        }
    }

    /**
     * Earning a reward leads to the same unlock path as a successful fallback reward from
     * requestLauncher.
     */
    private val adListener = object : RewardAdWithLogging() {
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onUnlockTaskLoaded()
        }

        override fun onAdLoaded(oid: String) {
            // The ad is shown only if the user tapped while it was not ready. The timeout is
            // cancelled so the fallback page is not also opened.
            if (adShowPending) {
                adShowPending = false
                timeOutTask?.cancel()
                resourcePage?.unlockAd?.canShow(requireActivity())
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            adShowPending = false
            // The loading indicator stays only while the timeout is pending and the screen is
            // full-screen, the one case where the timeout will open the fallback page. When
            // rewards are disabled, timeOutTask is null and the indicator is hidden.
            if (timeOutTask?.isActive != true || !ScreenUtils.isFullScreen(AppInstance.getInstance().context)) {
                hideUnlockTaskLoading()
            }
        }
    }

    /**
     * Set when the user taps and the ad is not ready. It is cleared on load, on load error, or
     * when the timeout opens the fallback page.
     */
    private var adShowPending: Boolean = false
    private var timeOutTask: Job? = null
    /**
     * Holds the host passed to a factory method. A fragment created any other way has none, and
     * every ?. call on it does nothing.
     */
    private var resourcePage: ResourceUnlockHost? = null
    /**
     * Read from the spec in initViews and used by initLimitViews and setOutCancel.
     */
    private var mType: String? = null
    private var mode = MODE_UNLOCK
    /**
     * Cleared by allowOutCancel after a successful download, so later setOutCancel calls lock the
     * dialog only for the font-design type.
     */
    private var outCancelWithDownloading = false

    private fun setResourceOwner(resourceOwner: ResourceUnlockHost?) {
        resourcePage = resourceOwner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUnlockSheetBinding {
        return FragmentUnlockSheetBinding.inflate(inflater, container, false)
    }

    /**
     * initControlView runs first, so mode and the cancel flag are read before the limit views and
     * the listeners are set up.
     */
    override fun initViews() {
        initControlView()
        resourcePage?.setResourceListener(this)
        activity?.intent?.let {
            val trackSpec = arguments?.getSpecFromBundle() ?: TrackSpec()
            ThemePackTrack.trackRsUnlockPopupShow(it, trackSpec)
        }
        // Assigned after initControlView, so a setOutCancel call made from there sees mType null
        // and decides on outCancelWithDownloading alone. initLimitViews needs it, so it must come
        // before that call.
        mType = arguments?.getSpecFromBundle()?.type
        initLimitViews()
        // Paired with AdCoverManager.onDialogDismiss in onDismiss.
        AdCoverManager.onDialogShow()
        lifecycleScope.launch {
            // Launched in the fragment's lifecycleScope, so the fetch is tied to the fragment's
            // lifecycle.
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun initObservers() {
        // The matching removeListener is in onDestroyView.
        resourcePage?.unlockAd?.addListener(adListener)
        resourcePage?.embeddedAd?.show(binding.cardUnlockAd, requireActivity())
        binding.llUnlockVip.setOnClickListener {
            // A fresh spec is built per tap and tagged with source rs_unlock_popup before it goes
            // to the subscribe screen.
            val trackSpec = (arguments?.getSpecFromBundle() ?: TrackSpec())
                .apply {
                    putExtra("source", "rs_unlock_popup")
                }
            SubscribeActivity.createIntent(requireActivity(), trackSpec).let {
                it.putSpecInIntent(trackSpec)
                startFragmentSafely(it)
            }
            if (resourcePage is FontOtherActivity) {
                OtherFontTracker.reportUnlockPopupClick(arguments?.getSpecFromBundle() ?: TrackSpec(), 0, RewardType.VIP)
            }
        }
        binding.btnUnlockAd.setOnClickListener {
            resourcePage?.unlockAd?.let {
                // A ready ad is shown at once. Otherwise pending is set before loadAd, so
                // onAdLoaded shows the ad even if it fires straight away, and the fallback timer
                // starts.
                if (it.isReady()) {
                    it.canShow(requireActivity())
                } else {
                    showUnlockTaskLoading()
                    adShowPending = true
                    it.loadAd(requireActivity())
                    startTimeoutAppluck()
                }
                // Tracking runs whether or not the ad was ready. Inside this block it refers to
                // the activity intent.
                activity?.intent?.let {
                    if (resourcePage is FontOtherActivity) {
                        OtherFontTracker.reportUnlockPopupClick(arguments?.getSpecFromBundle() ?: TrackSpec(), 0, RewardType.AD)
                    } else if (resourcePage is InsStoryUnlockActivity) {
                        arguments?.let { bun -> bun.getSpecFromBundle()?.let { spec -> InsTracker.trackStoryUnlockClick(spec) } }
                    } else {
                        ThemePackTrack.trackRsUnlockPopupUnlockClick(it, arguments?.getSpecFromBundle() ?: TrackSpec())
                    }
                }
            }
        }
        binding.btnApply.setOnClickListener {
            // The host applies before the dialog is dismissed.
            resourcePage?.applyResource()
            dismissAllowingStateLoss()

            activity?.intent?.let {
                if (resourcePage is InsStoryUnlockActivity) {
                    arguments?.let { bun ->
                        bun.getSpecFromBundle()?.let { spec -> InsTracker.trackStoryUnlockSave(spec) }
                    }
                } else {
                    val trackSpec = arguments?.getSpecFromBundle() ?: TrackSpec()
                    // The spec is marked with Lock.VIDEO before the apply click is tracked.
                    trackSpec.applyLockUnlock(Lock.VIDEO)
                    ThemePackTrack.trackRsUnlockPopupApplyClick(it, trackSpec)
                }
            }
        }
    }

    /**
     * Returns early when rewards are disabled or a timer is already running, so repeated taps do
     * not stack timers.
     */
    private fun startTimeoutAppluck() {
        if (!AppluckRewardManager.isRewardEnabled()) return
        if (timeOutTask?.isActive == true) return
        timeOutTask = lifecycleScope.launch {
            delay(AppluckRewardManager.getRewardTimeout())
            // After the delay the fragment may be detached; without an activity nothing is
            // launched.
            val act = activity ?: return@launch
            val isFullScreen = ScreenUtils.isFullScreen(AppInstance.getInstance().context)
            // Outside full-screen nothing happens: the loading indicator and the pending flag
            // remain, so a late onAdLoaded can still show the ad.
            if (isFullScreen) {
                // Cleared so that a later onAdLoaded does not show the ad on top of the fallback
                // page.
                adShowPending = false
                val trackSpec = getAppluckTrackSpec()
                AppluckRewardManager.launchRewardPage(
                    act,
                    requestLauncher,
                    resourcePage?.unlockAd?.adId ?: "",
                    trackSpec
                )
            }
        }
    }

    /**
     * Built fresh from the arguments on each call. The oid is an empty string when there is no
     * host or ad.
     */
    private fun getAppluckTrackSpec(): TrackSpec {
        return (arguments?.getSpecFromBundle() ?: TrackSpec())
            .apply {
                putExtra("enter_type", "reward_video_timeout")
                putExtra("oid", resourcePage?.unlockAd?.adId ?: "")
            }
    }

    private fun reportAppluckReward() {
        AppluckTracker.trackReward(getAppluckTrackSpec())
    }

    override fun onStartDownload() {
        showResourceDownload()
    }

    /**
     * The bar becomes visible on the first update and hides at 100. For example, 40 shows the bar
     * at 40, while 100 sets the value and then hides it.
     */
    override fun onProgress(progress: Int) {
        if (binding.progressBarDownload.root.visibility != View.VISIBLE) {
            binding.progressBarDownload.root.visible()
        }
        binding.progressBarDownload.progressDownload.progress = progress
        if (progress == 100) {
            binding.progressBarDownload.root.gone()
        }
    }

    /**
     * Sets the default success text first, then a non-empty apply title replaces it.
     * allowOutCancel restores cancelling only if the download-time lock was set.
     */
    override fun onDownloaded() {
        binding.btnDownload.gone()
        binding.tvUnlockTitle.text = getString(R.string.download_success_tip)
        arguments?.getString(EXTRA_APPLY_TITLE)?.let { applyTitle ->
            if (applyTitle.isNotEmpty()) {
                binding.tvUnlockTitle.text = applyTitle
            }
        }
        binding.progressBarDownload.root.gone()
        binding.llUnlockContent.gone()
        binding.btnApply.visible()
        binding.progressView.showFullProgress()
        allowOutCancel()
    }

    override fun onDownloadedFailed() {
        binding.llUnlockContent.gone()
        binding.progressBarDownload.root.gone()
        binding.btnApply.gone()
        binding.btnDownload.visible()
        arguments?.getString(EXTRA_DOWNLOAD_BTN_TITLE)?.let { downloadTitle ->
            if (downloadTitle.isNotEmpty()) {
                binding.btnDownload.text = downloadTitle
            }
        }
        // Retrying goes through onUnlockTaskLoaded, which calls unlockResource on the host again.
        binding.btnDownload.setOnClickListener {
            onUnlockTaskLoaded()
        }
        binding.progressView.resetProgress()
    }

    override fun onDialogDismiss() {
        dismiss()
    }

    /**
     * Hides every action, including apply. The title comes from the host, and with no host the
     * TextView shows empty text.
     */
    private fun onUnlockTaskLoaded() {
        hideUnlockTaskLoading()
        binding.btnDownload.gone()
        binding.llUnlockContent.gone()
        binding.progressBarDownload.root.gone()
        binding.btnApply.gone()
        binding.tvUnlockTitle.text = resourcePage?.unlockedTitle
        RecommendManager.markShown()
        resourcePage?.unlockResource()

        /**
         * 字体设计特殊流程，弹窗不可消失，直至用户点击字体应用按钮或者用户返回
         */
        setOutCancel()
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.visible()
    }

    private fun hideUnlockTaskLoading() {
        binding.progressLoading.root.gone()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    override fun onResume() {
        super.onResume()
        // For subscribed users the font-design type keeps the sheet and only hides the embedded ad
        // card. Every other type dismisses the sheet.
        if (Subscribe2.isSubscribed()) {
            if (arguments?.getSpecFromBundle()?.type == ResType.STICKER_FONT_DESIGN.typeName) {
                binding.cardUnlockAd.gone()
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Once locked, the dialog closes only through the back key, which also finishes the host
     * activity.
     */
    private fun setOutCancel() {
        if (mType == ResType.STICKER_FONT_DESIGN.typeName
            || outCancelWithDownloading
        ) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(
                    dialog: DialogInterface,
                    keyCode: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Any back-key event returns true, so the dialog's own back handling never
                    // runs while this listener is set.
                    if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissAllowingStateLoss()
                        activity?.finish()
                        return true
                    }
                    return false
                }
            })
        }
    }

    /**
     * Does nothing when the flag is false. A lock set because of the font-design type stays in
     * place.
     */
    private fun allowOutCancel() {
        if (outCancelWithDownloading) {
            outCancelWithDownloading = false
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setOnKeyListener(null)
        }
    }

    private fun showResourceDownload() {
        binding.btnDownload.gone()
        binding.btnApply.gone()
        binding.llUnlockContent.gone()
        binding.progressBarDownload.root.visible()
        binding.progressView.showFullProgress()
    }

    private fun initControlView() {
        // The progress view's visibility comes from the setting, with false as its default.
        binding.progressView.setProgressVisible(ProgressSettings.isProgressVisible(false))
        outCancelWithDownloading = arguments?.getBoolean(EXTRA_OUT_CANCEL_WITH_DOWNLOADING) ?: false
        mode = arguments?.getInt(KEY_MODE, MODE_UNLOCK) ?: MODE_UNLOCK
        // Download mode shows the downloading title. EXTRA_UNLOCK_TITLE is applied later in this
        // method, so it overrides that title.
        if (mode == MODE_DOWNLOAD) {
            binding.tvUnlockTitle.text = getString(R.string.keyboards_downloading)
            binding.llUnlockContent.gone()
            binding.progressBarDownload.root.visible()
            binding.progressView.showFullProgress()

            if (outCancelWithDownloading) setOutCancel()
        } else {
            binding.llUnlockContent.visible()
            binding.progressBarDownload.root.gone()
            binding.progressView.resetProgress()
        }
        // Apply stays hidden in both modes until onDownloaded shows it.
        binding.btnApply.gone()

        // An empty string keeps the layout's own button text.
        arguments?.getString(EXTRA_APPLY_BTN_TITLE)?.let { applyText: String ->
            if (applyText.isNotEmpty()) {
                binding.btnApply.text = applyText
            }
        }

        // Unlike the apply and download titles, an empty unlock title is still applied.
        arguments?.getString(EXTRA_UNLOCK_TITLE)?.let { unlockTitle: String ->
            binding.tvUnlockTitle.text = unlockTitle

        }
    }

    private fun initLimitViews() {
        // The limited-time entry appears only when this type is locked and the britenix timer is
        // active.
        val isLock = LimitUnlockManager.isLockedType(mType.orEmpty())
        if (isLock && LimitUnlockManager.isBritenixTimerActive()) {
            binding.flTemUnlock.visible()
            binding.flTemUnlock.setOnClickListener {
                // This sheet is dismissed before the limited-time dialog is shown on the
                // activity's fragment manager.
                dismissAllowingStateLoss()
                val trackSpec = arguments?.getSpecFromBundle() ?: TrackSpec()
                // Adds the unlock parameters with source rs_unlock_popup to the spec.
                val updatedSpec = UnlockTrackHelper.addUnlockParams(trackSpec, "rs_unlock_popup")
                LimitUnlockDialogFragment.newInstance(updatedSpec)
                    .showAllowingStateLoss(requireActivity().supportFragmentManager, "temUnlock")
            }
        } else {
            binding.flTemUnlock.gone()
        }
    }

    /**
     * Detaches the key listener, the host callbacks and the ad listener, so none of them reach
     * this fragment's binding after the view is gone.
     */
    override fun onDestroyView() {
        dialog?.setOnKeyListener(null)
        resourcePage?.setResourceListener(null)
        resourcePage?.unlockAd?.removeListener(adListener)
        super.onDestroyView()
    }

    /**
     * Also runs for dismissals from onResume and the buttons, so the AdCoverManager show and
     * dismiss calls stay paired.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AdCoverManager.onDialogDismiss()
    }
}
