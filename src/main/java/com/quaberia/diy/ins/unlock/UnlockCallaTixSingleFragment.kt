/*
 * Shows a bottom sheet that unlocks one selected item, either by subscribing or by watching a
 * rewarded ad. The type argument picks the shared view model: 0 uses avatar, 1 uses bio and 2 uses
 * highlight. The ad button shows the ad at once if it is ready. Otherwise it shows a loading
 * overlay, requests a load and may start a timeout that opens an Appluck reward page through an
 * activity-result launcher instead. Ad callbacks and the launcher result both end in
 * onUnlockTaskLoaded or onUnlockTaskFailed, which hide the overlay. The selected view model's
 * status LiveData drives refreshStatus, which swaps the visible controls.
 */
package com.quaberia.diy.ins.unlock

import com.bralerix.app.ad.loadAdWithCallback
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.BindingBottomSheetDialogFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberia.diy.ins.adapter.DiyHighlightChildListAdapter
import com.quaberia.diy.ins.viewmodel.CallaTixAvatarViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixBiosViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixHighlightViewModel
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentUnlockCallaTixSingleBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import valtara.placement.CallaTixUnlockRewarded
import app.track.ins.RewardType
import app.track.ins.putSpecInIntent
import app.util.bindClick
import app.extension.getPageName
import app.extension.startFragmentSafely
import widget.util.DeviceStatus
import app.util.NetworkUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UnlockCallaTixSingleFragment : BindingBottomSheetDialogFragment<FragmentUnlockCallaTixSingleBinding>() {

    companion object {
        private const val FRAG_TAG = "unlockCallaTixSingle"

        /**
         * One bundle is shared by every caller on the companion: withType writes into it and
         * create2 copies it, then clears it. Each withType must therefore be followed by its own
         * create2 before another builder starts.
         */
        private val extras = bundleOf()

        /**
         * apply returns the companion itself, so a call such as withType(1).create2() chains.
         */
        fun withType(type: Int) = apply {
            extras.putInt("type", type)
        }

        /**
         * The arguments get a fresh copy of the shared extras, so clearing the extras afterwards
         * does not empty the new fragment's arguments.
         */
        fun create2(): UnlockCallaTixSingleFragment {
            val bundle = Bundle().apply {
                putAll(extras)
            }
            extras.clear()
            return UnlockCallaTixSingleFragment().apply {
                arguments = bundle
            }
        }

        fun UnlockCallaTixSingleFragment.showIn(fm: FragmentManager) {
            showAllowingStateLoss(fm, FRAG_TAG)
        }
    }

    /**
     * 0, 1 or 2 as described above. It is read from the arguments in initViews and stays 0 if no
     * type was passed.
     */
    private var type = 0

    /**
     * The view models are scoped to the host activity, so the selected item, its status and its
     * unlock state are shared with the screen that opened this sheet.
     */
    private val avatarViewModel: CallaTixAvatarViewModel by activityViewModels()

    private val bioViewModel: CallaTixBiosViewModel by activityViewModels()

    private val highlightViewModel: CallaTixHighlightViewModel by activityViewModels()

    private val listAdapter = DiyHighlightChildListAdapter()

    private val unlockRewardAd
        get() = CallaTixUnlockRewarded

    /**
     * True only from a tap that started a load until onAdLoaded, onAdLoadError or a connected
     * timeout clears it. This lets onAdLoaded show the ad only when the user asked for it, and
     * only once.
     */
    private var adShowPending = false
    private var timeOutTask: kotlinx.coroutines.Job? = null

    /**
     * Captured at construction so that onResume can tell when a subscription began while the
     * subscribe screen was in front.
     */
    private var isVip = Subscribe2.isSubscribed()

    /**
     * Rebuilt on every access, so the page name and ad id are read at the time of tracking.
     */
    private val appluckTrackSpec: TrackSpec
        get() = TrackSpec().apply {
            pageName = reportPageName
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", unlockRewardAd.adId)
        }

    /**
     * Registered as a field because result launchers must be registered before the fragment is
     * started. A result other than RESULT_OK hides the loading overlay; RESULT_OK without data is
     * ignored.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                onUnlockTaskFailed()
                return@registerForActivityResult
            }
            val data = result.data ?: return@registerForActivityResult
            // Only a true flag counts as a reward, and only that case is reported to Appluck.
            if (data.getBooleanExtra("appluck_reward_result", false)) {
                onUnlockTaskLoaded()
                reportAppluckReward()
            } else {
                onUnlockTaskFailed()
            }
        }

    /**
     * Type 1 uses the bio page name. Every other type, including 2, falls back to the avatar view
     * model.
     */
    private val reportPageName: String
        get() {
            return if (type == 1) {
                bioViewModel.reportPageName
            } else {
                avatarViewModel.getReportPageName()
            }
        }

    private val adListener: RewardAdWithLogging = object : RewardAdWithLogging() {
        override fun onAdLoaded(oid: String) {
            // Loads the user did not request here are ignored. Cancelling the timeout stops the
            // Appluck fallback from also opening. canShow is the same call the button makes when
            // an ad is already ready.
            if (!adShowPending) return
            adShowPending = false
            timeOutTask?.cancel()

            unlockRewardAd.canShow(requireActivity())
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            adShowPending = false
            // While the timeout is still running, the overlay stays up and the timeout decides the
            // outcome. Because adShowPending is now false, a timeout with no network will then
            // call onUnlockTaskFailed.
            if (timeOutTask?.isActive != true) {
                onUnlockTaskFailed()
            }
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)

            // rewardEarned is inherited from RewardAdWithLogging. Closing the ad without it only
            // hides the overlay and leaves the item locked.
            if (rewardEarned) {
                onUnlockTaskLoaded()
            } else {
                onUnlockTaskFailed()
            }
        }
    }

    /**
     * Builds tracking data for the subscribe screen from the current selection. With no selection,
     * or for type 2, it returns an empty TrackSpec.
     */
    private val trackSpec: TrackSpec
        get() {

            return when (type) {
                0 -> {
                    val avatarItem = avatarViewModel.selectItem.value
                    if (avatarItem == null) {
                        TrackSpec()
                    } else {
                        avatarViewModel.buildRsTrackSpec(avatarItem)
                    }
                }

                1 -> {
                    val bioItem = bioViewModel.selectItem.value
                    if (bioItem == null) {
                        TrackSpec()
                    } else {
                        bioViewModel.buildRsTrackSpec(bioItem)
                    }
                }

                else -> {
                    TrackSpec()
                }
            }
        }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUnlockCallaTixSingleBinding {
        return FragmentUnlockCallaTixSingleBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    override fun initViews() {
        // initObservers, initControlView and every click handler branch on type, so they rely on
        // this assignment running first.
        type = arguments?.getInt("type") ?: 0

        initControlView()
        initListener()

        activity?.intent
        // Runs in lifecycleScope, so the config fetch is cancelled if the fragment is destroyed.
        // startTimeoutAppluck reads the enabled flag and timeout that this fetch supplies.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun initObservers() {
        super.initObservers()

        // The listener is added here and removed in onDestroyView. Type 1 has no download progress
        // to observe, and an unknown type observes nothing.
        unlockRewardAd.addListener(adListener)
        when (type) {
            0 -> {
                avatarViewModel.status.observe(this) { status ->
                    refreshStatus(status)
                }
                avatarViewModel.downloadingProgress.observe(this) { progress ->
                    binding.progressBarDownload.progressDownload.progress = progress
                }
            }

            1 -> {
                bioViewModel.status.observe(this) { status ->
                    refreshStatus(status)
                }
            }

            2 -> {
                highlightViewModel.status.observe(this) { status ->
                    refreshStatus(status)
                }
                highlightViewModel.downloadingProgress.observe(this) { progress ->
                    binding.progressBarDownload.progressDownload.progress = progress
                }
            }
        }
    }

    private fun initAvatarData() {
        // With no selection, the sheet keeps its default layout and refreshStatus is not called
        // here.
        val item = avatarViewModel.selectItem.value ?: return
        Glide.with(binding.ivAvatar).load(item.url)
            .placeholder(R.color.placeholder_color).into(binding.ivAvatar)
        refreshStatus(avatarViewModel.status.value)
    }

    private fun initBioData() {
        val item = bioViewModel.selectItem.value ?: return
        binding.tvBio.text = item.content.content ?: ""
        refreshStatus(bioViewModel.status.value)
    }

    private fun initControlView() {
        // The spacer is 68dp for avatars and 120dp for bios. Type 2 keeps the layout height and
        // shows neither preview block.
        val spaceParams = binding.viewSpace.layoutParams as ViewGroup.MarginLayoutParams
        when (type) {
            0 -> {
                spaceParams.height = DeviceStatus.dpToPxRounded(68)
                ViewVisibilityUtils.show(binding.llAvatar)
                initAvatarData()
            }

            1 -> {
                spaceParams.height = DeviceStatus.dpToPxRounded(120)
                ViewVisibilityUtils.show(binding.llBio)
                initBioData()
            }
        }
        // The params are assigned back so the height change is applied to the view.
        binding.viewSpace.layoutParams = spaceParams

    }

    private fun initListener() {
        binding.llUnlockVip.bindClick {

            // A local copy is needed because the getter builds a new TrackSpec on every read, and
            // the source extra must land on the same instance passed to the intent.
            val trackSpec = trackSpec
            trackSpec.putExtra("source", activity?.intent.getPageName(""))
            val intent = SubscribeActivity.createIntent(requireActivity(), trackSpec)
            intent.putSpecInIntent(trackSpec)
            startFragmentSafely(intent)
        }
        binding.btnUnlockAd.bindClick {
            // When the ad is ready, it is shown without the overlay. Otherwise adShowPending is
            // set before the load call, so a load callback that fires during loadAdWithCallback
            // still sees the request.
            if (unlockRewardAd.isReady()) {
                unlockRewardAd.canShow(requireActivity())
            } else {
                showUnlockTaskLoading()
                adShowPending = true
                unlockRewardAd.loadAdWithCallback(requireActivity())
                startTimeoutAppluck()
            }
            // The click is reported whether or not the ad was ready. Types 0 and 1 report it; type
            // 2 reports nothing.
            when (type) {
                0 -> {
                    avatarViewModel.reportUnlockClick(RewardType.AD.typeName)
                }

                1 -> {
                    bioViewModel.reportUnlockClick(RewardType.AD.typeName)
                }
            }
        }
        // Avatars are saved and bios are copied. Type 2 has no action here.
        binding.btnDownload.bindClick {
            when (type) {
                0 -> {
                    avatarViewModel.onDownloadClick(false)
                    avatarViewModel.reportApplyClick()
                }

                1 -> {
                    bioViewModel.onCopy()
                    bioViewModel.reportApplyClick()
                    bioViewModel.reportApply()
                }
            }
        }
        // Setting a listener makes the background clickable, so taps on it are consumed instead of
        // reaching views beneath it.
        binding.viewActionBg.setOnClickListener {
            // Swallow clicks on the action background
        }
    }


    /**
     * Used for both the ad reward and the Appluck fallback, so both report RewardType.AD. The
     * subscription path in onResume passes true instead of false.
     */
    private fun onUnlockTaskLoaded() {
        ViewVisibilityUtils.hide(binding.progressLoading.root)
        when (type) {
            0 -> {
                avatarViewModel.updateUnlockState(false)
                avatarViewModel.reportUnlock(RewardType.AD.typeName)
            }

            1 -> {
                bioViewModel.updateUnlockState(false)
                bioViewModel.reportUnlock(RewardType.AD.typeName)
            }

            2 -> {
                highlightViewModel.updateUnlockState(false)
                highlightViewModel.reportUnlock(RewardType.AD.typeName)
            }
        }
        RecommendManager.markShown()
    }

    private fun onUnlockTaskFailed() {
        ViewVisibilityUtils.hide(binding.progressLoading.root)
    }

    /**
     * Hides all four action areas first, so only the branch for the given status is visible. For
     * example, status 2 shows only the progress bar with the save-to-photo label. Null, 0 or any
     * unlisted value shows the tip and unlock content.
     */
    private fun refreshStatus(status: Int?) {
        ViewVisibilityUtils.hide(binding.llUnlockContent)
        ViewVisibilityUtils.hide(binding.btnDownload)
        ViewVisibilityUtils.hide(binding.progressBarDownload.root)
        ViewVisibilityUtils.hide(binding.includeTop.tvTip)
        when (status) {
            // Statuses 3 and 4 differ from 1 only in label for non-bio types ("save again" instead
            // of "save"). Bios show the copy label in every case.
            3, 4 -> {
                ViewVisibilityUtils.show(binding.btnDownload)
                binding.btnDownload.text = if (type == 1) {
                    getString(R.string.diy_ins_bio_copy)
                } else {
                    getString(R.string.highlight_detail_save_again)
                }
            }

            1 -> {
                ViewVisibilityUtils.show(binding.btnDownload)
                binding.btnDownload.text = if (type == 1) {
                    getString(R.string.diy_ins_bio_copy)
                } else {
                    getString(R.string.highlight_save)
                }
            }

            2 -> {
                ViewVisibilityUtils.show(binding.progressBarDownload.root)
                binding.progressBarDownload.progressText.text =
                    getString(R.string.highlight_detail_save_to_photo)
            }

            else -> {
                ViewVisibilityUtils.show(binding.includeTop.tvTip)
                ViewVisibilityUtils.show(binding.llUnlockContent)
            }
        }
    }

    private fun reportAppluckReward() {
        AppluckTracker.trackReward(appluckTrackSpec)
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.diy_ins_loading)
        ViewVisibilityUtils.show(binding.progressLoading.root)
    }

    /**
     * With rewards disabled, no timer starts and the ad load callbacks alone decide the outcome.
     */
    private fun startTimeoutAppluck() {
        if (
            !AppluckRewardManager.isRewardEnabled()
        ) {
            return
        }
        // Repeated taps while a timer is running reuse it instead of stacking fallback launches.
        if (timeOutTask?.isActive == true) {
            return
        }
        timeOutTask = lifecycleScope.launch {
            // Example: after the timeout, if the ad still has not loaded and the device is online,
            // adShowPending is cleared so a late onAdLoaded will not also show the ad, and the
            // reward page opens. If the device is offline, the overlay is hidden only when no load
            // is pending any more, for example after a load error. If the fragment is detached by
            // then, nothing happens.
            delay(AppluckRewardManager.getRewardTimeout())
            val ac = activity ?: return@launch
            val context = AppInstance.getInstance().context
            if (NetworkUtils.isNetworkConnected(context)) {
                adShowPending = false
                AppluckRewardManager.launchRewardPage(
                    ac,
                    requestLauncher,
                    unlockRewardAd.adId,
                    appluckTrackSpec
                )
            } else if (!adShowPending) {
                onUnlockTaskFailed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Once a subscription has been seen, later resumes do nothing, so the VIP unlock is
        // applied and reported once per fragment instance.
        if (isVip) return
        // Checked on resume because the subscribe screen is a separate activity, and the status
        // may have changed by the time this fragment returns.
        if (Subscribe2.isSubscribed()) {
            isVip = Subscribe2.isSubscribed()

            when (type) {
                0 -> {
                    avatarViewModel.updateUnlockState(true)
                    avatarViewModel.reportUnlock(RewardType.VIP.typeName)
                }

                1 -> {
                    bioViewModel.updateUnlockState(true)
                    bioViewModel.reportUnlock(RewardType.VIP.typeName)
                }

                2 -> {
                    highlightViewModel.updateUnlockState(true)
                    highlightViewModel.reportUnlock(RewardType.VIP.typeName)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The listener touches binding, so it is detached before super tears down the view.
        // Otherwise a later ad callback could reach a destroyed view.
        unlockRewardAd.removeListener(adListener)
        super.onDestroyView()
    }
}
