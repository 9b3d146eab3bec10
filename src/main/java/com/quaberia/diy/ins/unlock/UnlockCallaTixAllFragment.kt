/*
 * Renders a bottom sheet with three sections (avatar, bio and a grid of highlight items) that the
 * user unlocks by reward ad, subscription or an Appluck reward page, then saves one by one or all
 * together. State lives in four activity-scoped view models: each section's status LiveData is
 * drawn by its refresh method, and allViewModel.currentLock (0 avatar, 1 bio, 2 highlight) tells
 * the shared ad callbacks which section a finished task unlocks. An unlock runs showRewardAd, then
 * the ad listener or the timeout job, then onUnlockTaskLoaded or onUnlockTaskFailed, which updates
 * the chosen view model and recomputes the aggregate status. Save all runs through the status
 * observers: avatar save, then highlight save, then bio copy, with the aggregate status following
 * each step.
 */
package com.quaberia.diy.ins.unlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.extension.getPageName
import app.extension.putPageName
import app.extension.startFragmentSafely
import app.track.ins.RewardType
import app.track.ins.putSpecInBundle
import app.track.ins.putSpecInIntent
import app.util.bindClick
import valtara.placement.CallaTixUnlockRewarded
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberia.diy.ins.activity.CallaTixPreviewActivity
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.quaberia.diy.ins.viewmodel.CallaTixAllViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixAvatarViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixBiosViewModel
import com.quaberia.diy.ins.viewmodel.CallaTixHighlightViewModel
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.ad.loadAdWithCallback
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.unlock.HighlightHandUnlockAdapter
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentUnlockCallaTixAllBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ScreenUtils
import base.BindingBottomSheetDialogFragment
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Status codes shared by the refresh methods: 1 shows a save control, 2 shows a saving bar, 3 and
 * 4 both show a save control after a save (3 also triggers the bio copy and optional preview), and
 * any other value, null included, shows the unlock buttons.
 */
class UnlockCallaTixAllFragment : BindingBottomSheetDialogFragment<FragmentUnlockCallaTixAllBinding>() {

    companion object {

        /**
         * Tag passed to showAllowingStateLoss by showIn.
         */
        private const val FRAG_TAG = "unlockCallaTixAlle"

        /**
         * One bundle shared by every builder call: withEnterType and withTrackSpec write into it,
         * and build() copies it into the new fragment's arguments, then clears it. The with… calls
         * must come before build(), and values set without a following build() are carried into
         * the next one.
         */
        private val extras = bundleOf()

        /**
         * Example: withEnterType(1) followed by build() gives arguments with enter_type 1 and
         * leaves extras empty for the next fragment.
         */
        fun build() = UnlockCallaTixAllFragment().apply{ arguments = Bundle().apply { putAll(extras); extras.clear() }}

        fun UnlockCallaTixAllFragment.showIn(fm : FragmentManager) = showAllowingStateLoss(fm, FRAG_TAG)

        /**
         * apply on the companion returns the companion itself, so calls chain, as in
         * withEnterType(1).withTrackSpec(spec).build().
         */
        fun withEnterType(enterType: Int) = apply { extras.putInt("enter_type", enterType) }

        fun withTrackSpec(trackSpec: TrackSpec) = apply { extras.putSpecInBundle(trackSpec) }

    }

    /**
     * Read from arguments in initParams. Only the value 1 matters here: it makes a finished
     * save-all open CallaTixPreviewActivity.
     */
    private var enterType = 0

    private val avatarViewModel : CallaTixAvatarViewModel by activityViewModels()

    private val bioViewModel : CallaTixBiosViewModel by activityViewModels()

    private val highlightViewModel : CallaTixHighlightViewModel by activityViewModels()

    private val allViewModel : CallaTixAllViewModel by activityViewModels()

    /**
     * A getter, not a stored field: every access returns CallaTixUnlockRewarded, so addListener,
     * removeListener, isReady and adId all reach that one instance.
     */
    private val unlockRewardAd: InterstitialAd2
        get() = CallaTixUnlockRewarded

    /**
     * True while a reward ad was requested but not yet loaded. onAdLoaded shows the ad only when
     * it is set, and the timeout job clears it when it hands over to the reward page.
     */
    private var adShowPending = false

    /**
     * Job that opens the Appluck reward page if no ad has loaded after the configured delay.
     * onAdLoaded cancels it, and onAdLoadError checks whether it is still counting down.
     */
    private var timeOutTask : Job? = null

    /**
     * Survives view recreation because initHighLightRv reuses it. Observers reach it with ?., so
     * list events that arrive before it exists are dropped.
     */
    private var listAdapter: HighlightHandUnlockAdapter? = null

    /**
     * Registered as a field initializer because Activity Result launchers must be registered
     * before the fragment is started. RESULT_OK with non-null data is handled by its reward flag.
     * Any other result code hides the loading views.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val isRewarded = data.getBooleanExtra(
                        "appluck_reward_result", false,
                    )
                    if (isRewarded) {
                        onUnlockTaskLoaded()
                        // Sent in addition to the section's reportUnlock call made inside
                        // onUnlockTaskLoaded, and tagged through getAppluckTrackSpec.
                        reportAppluckReward()
                    } else {
                        onUnlockTaskFailed()
                    }
                }
            } else {
                onUnlockTaskFailed()
            }
        }

    /**
     * Snapshot taken when the fragment is constructed. onResume compares it with the live value to
     * detect a subscription gained while the sheet was covered.
     */
    private var isVip = Subscribe2.isSubscribed()



    /**
     * Callbacks from the shared reward ad. Each one acts on whichever section
     * allViewModel.currentLock names at the moment it fires.
     */
    private val adListener = object : RewardAdWithLogging() {

        // Acts only when a show is still waiting. It cancels the timeout so the reward page will
        // not open as well, then shows the ad.
        override fun onAdLoaded(oid: String) {
            if (adShowPending) {
                timeOutTask?.cancel()
                adShowPending = false
                unlockRewardAd.canShow(requireActivity())
            }
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // rewardEarned is compared with == true, so a null value counts as no reward and hides
            // the loading views.
            if (rewardEarned == true) {
                onUnlockTaskLoaded()
            } else {
                onUnlockTaskFailed()
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            // Fails the task only when nothing else will finish it. If the timeout job is still
            // counting down, the error is ignored and the reward page takes over later. With no
            // job, for example when the reward is disabled, the loading views are hidden at once.
            if (adShowPending && timeOutTask?.isActive != true) {
                onUnlockTaskFailed()
            }
            // Cleared in every case, so a later onAdLoaded from the same request will not show the
            // ad.
            adShowPending = false
        }
    }

    private fun reportAppluckReward() {
        val spec = getAppluckTrackSpec()
        AppluckTracker.trackReward(spec)
    }

    /**
     * Used both for the reward report and for launching the reward page. enter_type here is the
     * fixed string reward_video_timeout, not the fragment's numeric enterType.
     */
    private fun getAppluckTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = getReportPageName()
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", unlockRewardAd.adId)
        }
    }

    /**
     * Maps currentLock to the matching section's page name. Any value other than 0 or 1 falls
     * through to highlight.
     */
    private fun getReportPageName(): String {
        return when (allViewModel.currentLock) {
            0 -> avatarViewModel.getReportPageName()
            1 -> bioViewModel.reportPageName
            else -> highlightViewModel.reportPageName
        }
    }


    /**
     * Used for the subscription entry. With no selected highlight item an empty TrackSpec is
     * returned; otherwise the highlight view model builds one from that item.
     */
    private fun getTrackSpec(): TrackSpec {
        val firstItem = highlightViewModel.selectItem.value ?: return TrackSpec()
        return highlightViewModel.buildRsTrackSpec(firstItem)
    }

    override fun initObservers() {
        super.initObservers()
        // Added here and removed in onDestroyView, so ad callbacks never touch a binding that has
        // been torn down.
        unlockRewardAd.addListener(adListener)

        // avatar
        avatarViewModel.status.observe(this) {
            refreshAvatarStatus(it)
            // A section reaching status 1 may complete the set, so the aggregate status is
            // recomputed each time.
            if (it == 1) {
                initBottomData()
            }
        }

        avatarViewModel.downloadingProgress.observe(this) {
            binding.highlightProgressLoading.progressDownload.progress = it
            // During save-all, avatar progress also drives the aggregate: 0 resets its progress,
            // and any other value moves it to its first step.
            if (avatarViewModel.isDownloadAll()) {
                if (it == 0) {
                    allViewModel.updateDownloadProgress(0)
                } else {
                    allViewModel.updateStep1()
                }
            }
        }

        // bio
        bioViewModel.status.observe(this) {
            refreshBioStatus(it)
            if (it == 1) {
                initBottomData()
            }
        }


        // highlight
        highlightViewModel.status.observe(this) {
            refreshHighlightStatus(it)
            if (it == 1) {
                initBottomData()
            }
        }

        highlightViewModel.downloadingProgress.observe(this) {
            binding.progressBarDownload.progressDownload.progress = it
            // Feeds the aggregate only during save-all and only with positive values, so zeros
            // never reach it.
            if (avatarViewModel.isDownloadAll() && it > 0) {
                allViewModel.updateDownloadProgress(it)
            }
        }


        allViewModel.status.observe(this) {
            refreshAllStatus(it)
        }

        highlightViewModel.countItems.observe(this) {
            refreshCountView(it)
        }

        highlightViewModel.showItemAdLoadingEvent.observe(this, EventObserver<HighlightOptionItem> { item ->
            listAdapter?.showAdLoading(item)
        })

        highlightViewModel.unlockByItemEvent.observe(this, EventObserver<HighlightOptionItem> { item ->
            listAdapter?.setUnlockItemState(item, true)
        })

        // Every new list replaces the grid contents. The initial fill happens in initHighLightRv
        // and initHighLightData.
        highlightViewModel.selectChildItems.observe(this) { list ->
            listAdapter?.setData(list)
        }
    }

    override fun initViews() {
        // initParams runs first because later steps, including the preview navigation, read
        // enterType.
        initParams()
        initControlView()
        initListener()

        // Launched in lifecycleScope, so the config fetch is cancelled if the fragment is
        // destroyed before it finishes.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because a DialogFragment's style must be in place before its dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun onDestroyView() {
        unlockRewardAd.removeListener(adListener)
        // These flags live in activity-scoped view models that outlive the sheet. Resetting them
        // here keeps a reopened sheet from seeing an old save-all in progress.
        allViewModel.isAllDownloadIng = false
        avatarViewModel.setAllClick(false)
        highlightViewModel.isAllSavePage = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs once per subscription change because isVip is updated inside. All four view models
        // get updateUnlockState(true), whereas the ad path in onUnlockTaskLoaded passes false for
        // a single section.
        if (!isVip && Subscribe2.isSubscribed()) {
            isVip = Subscribe2.isSubscribed()
            avatarViewModel.updateUnlockState(true)
            bioViewModel.updateUnlockState(true)
            highlightViewModel.updateUnlockState(true)
            allViewModel.updateUnlockState(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens fully expanded and cannot be dragged. Only a BottomSheetDialog has this behavior,
        // so the cast result is null-checked.
        val behavior = (dialog as? BottomSheetDialog)?.behavior
        behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUnlockCallaTixAllBinding {
        return FragmentUnlockCallaTixAllBinding.inflate(layoutInflater, container, false)
    }

    private fun initParams() {
        // Defaults to 0 when the fragment was created without build() or without withEnterType.
        enterType = arguments?.getInt("enter_type", 0) ?: 0
    }

    /**
     * The grid is set up before initHighLightData so that listAdapter exists when data is pushed.
     * initBottomData runs last, after the section statuses are drawn.
     */
    private fun initControlView() {
        initAvatarData()
        initBioData()
        initHighLightRv()
        initHighLightData()
        initBottomData()
    }

    /**
     * Keeps the aggregate status in step with the three sections. Example: all unlocked with
     * status 0 becomes 1, while status 2 stays as is. Not all unlocked with status 1 becomes 0. A
     * null status is never raised to 1, but when a section is still locked it is set to 0.
     */
    private fun initBottomData() {
        if (avatarViewModel.isUnlock() && bioViewModel.isUnlock() && highlightViewModel.isUnlock()) {
            if (allViewModel.status.value  == 0) {
                allViewModel.updateStatus(1)
            }
        } else {
            if (allViewModel.status.value != 0) {
                allViewModel.updateStatus(0)
            }
        }
        refreshAllStatus(allViewModel.status.value)
    }

    private fun initAvatarData() {
        // Without a selected avatar, nothing is loaded and the avatar status views keep their
        // layout defaults.
        val data = CallaTixRepository.getSelectedAvatarData() ?: return
        Glide.with(binding.ivAvatar)
            .load(data.url)
            .placeholder(R.color.placeholder_color)
            .into(binding.ivAvatar)

        // The starting state is read from highlightViewModel.avatarStatus. Later changes arrive
        // through avatarViewModel.status in initObservers.
        refreshAvatarStatus(highlightViewModel.avatarStatus.value)
    }

    private fun initBioData() {
        val data = CallaTixRepository.getSelectedBioData() ?: return
        // A null inner content shows an empty bio rather than the text "null".
        binding.tvBio.text = data.content.content ?: ""
        refreshBioStatus(highlightViewModel.bioStatus.value)
    }

    private fun initHighLightData() {
        // A null list leaves the title and highlight status untouched.
        val items = highlightViewModel.selectChildItems.value ?: return
        listAdapter?.setData(items)
        // The title's number is the item count; for example, six items fill the format argument
        // with 6.
        binding.tvHighlightTitle.text = String.format(
            getString(R.string.diy_ins_unlock_highlight_title),
            items.size
        )
        refreshHighlightStatus(highlightViewModel.status.value)
    }

    private fun initHighLightRv() {
        val recyclerView = binding.rvHighLight

        val items = highlightViewModel.selectChildItems.value ?: arrayListOf()

        // A grid with four columns.
        val layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.layoutManager = layoutManager
        // Reuses the adapter from an earlier view so item state kept by it survives recreation.
        val adapter = listAdapter ?: HighlightHandUnlockAdapter(recyclerView.context).also {
            listAdapter = it
        }

        // Reassigned on every call so the callback always reaches this fragment's current view.
        adapter.onUnlockClick = { item ->
            onItemClick(item)
        }

        recyclerView.adapter = adapter
        listAdapter?.setData(items)

        highlightViewModel.countItems.value?.let(this::refreshCountView)
    }

    /**
     * Items with isLocked true go to the save path for that single item. Items with isLocked false
     * are queued for unlocking and start a reward ad for the highlight section.
     */
    private fun onItemClick(item: HighlightOptionItem) {
        if (item.isLocked) {
            highlightViewModel.setWaitSaveItem(item)
            highlightViewModel.onDownloadClick(false, true)
        } else {
            highlightViewModel.setWaitLockItem(item)
            allViewModel.currentLock = 2
            showRewardAd()
        }
    }

    private fun initListener() {
        // Opens the subscription page with the highlight track spec, tagged with the page name of
        // the hosting activity. A gained subscription is picked up in onResume.
        binding.llUnlockVip.bindClick {
            val spec = getTrackSpec().apply {
                putExtra("source", activity?.intent.getPageName(""))
            }
            val intent = SubscribeActivity.createIntent(requireActivity(), spec)
            intent.putSpecInIntent(spec)
            startFragmentSafely(intent)
        }

        binding.btnUnlockAd.bindClick {
            // Ignored while the overall unlock loader is visible, so a second ad request cannot
            // start on top of the first.
            if (binding.progressLoading.root.visibility == View.VISIBLE) return@bindClick
            // Picks the first section still locked, in the order avatar, bio, highlight. For
            // highlight, a null list aborts the click. A list with no item whose isLocked is false
            // still shows the ad, with no item queued.
            if (!avatarViewModel.isUnlock()) {
                allViewModel.currentLock = 0
            } else if (!bioViewModel.isUnlock()) {
                allViewModel.currentLock = 1
            } else if (!highlightViewModel.isUnlock()) {
                val list = highlightViewModel.selectChildItems.value ?: return@bindClick
                list.firstOrNull{ !it.isLocked }?.let {
                    highlightViewModel.setWaitLockItem(it)
                }
                allViewModel.currentLock = 2
            }

            // Also reached when all three sections are unlocked; currentLock then keeps its
            // previous value.
            showRewardAd()
        }

        binding.btnDownload.bindClick {
            // Refuses to start while any avatar, highlight or overall save is already running.
            if (!avatarViewModel.isDownloadIng() && !highlightViewModel.isDownloadIng()
                && !allViewModel.isAllDownloadIng
            ) {
                // Starts save-all with the avatar. The avatar status observer then chains the
                // highlight save, and the highlight observer finishes with the bio copy.
                allViewModel.onDownloadClick()
                avatarViewModel.onDownloadClick(true)
                highlightViewModel.reportApplyClick()
            }
        }

        binding.btnAvatarUnlockAd.bindClick {
            allViewModel.currentLock = 0
            showRewardAd()
        }

        binding.btnHighlightUnlockAd.bindClick {
            val list = highlightViewModel.selectChildItems.value ?: return@bindClick
            // Nothing happens when no item has isLocked false, so no ad is shown.
            val item = list.firstOrNull { !it.isLocked} ?: return@bindClick
            highlightViewModel.setWaitLockItem(item)
            allViewModel.currentLock = 2
            showRewardAd()
        }

        binding.btnBioUnlockAd.bindClick {
            allViewModel.currentLock = 1
            showRewardAd()
        }

        binding.tvHighlightDownload.bindClick {
            // Blocked while a reward request is loading, so a single save cannot overlap an
            // unlock.
            if (binding.progressLoading.root.visibility == View.VISIBLE) return@bindClick
            highlightViewModel.onDownloadClick(false, false)
            highlightViewModel.reportApplyClick()
        }

        binding.tvAvatarDownload.bindClick {
            if (binding.progressLoading.root.visibility == View.VISIBLE) return@bindClick
            avatarViewModel.onDownloadClick(false)
            avatarViewModel.reportApplyClick()
        }

        // The bio only copies text, so it has no loading guard.
        binding.tvBioDownload.bindClick {
            bioViewModel.onCopy()
            bioViewModel.reportApplyClick()
            bioViewModel.reportApply()
        }

        binding.viewActionBg.setOnClickListener {
            // Swallow clicks on the action background
        }
    }

    /**
     * If an ad is ready, it is shown at once. Otherwise the loading views appear, the load starts,
     * and the timeout job may later hand over to the reward page. The unlock click is reported on
     * both paths.
     */
    private fun showRewardAd() {
        if (unlockRewardAd.isReady()) {
            unlockRewardAd.canShow(requireActivity())
        } else {
            showUnlockTaskLoading()
            adShowPending = true
            unlockRewardAd.loadAdWithCallback(requireActivity())
            startTimeoutAppluck()
        }

        // Values other than 0 and 1 are reported as highlight, matching getReportPageName.
        when (allViewModel.currentLock) {
            0 -> {
                avatarViewModel.reportUnlockClick(RewardType.AD.typeName)
            }
            1 -> {
                bioViewModel.reportUnlockClick(RewardType.AD.typeName)
            }
            else -> {
                highlightViewModel.reportUnlockClick(RewardType.AD.typeName)
            }
        }
    }

    /**
     * All three section loaders are hidden first, so only the loader for the current section is
     * shown. Any value other than 1 or 2, 0 included, shows the avatar loader.
     */
    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.diy_ins_loading)
        ViewVisibilityUtils.show(binding.progressLoading.root)
        ViewVisibilityUtils.hide(binding.avatarProgressLoading.root)
        ViewVisibilityUtils.hide(binding.bioProgressLoading.root)
        ViewVisibilityUtils.hide(binding.highlightProgressLoading.root)
        when (allViewModel.currentLock) {
            1 -> {
                ViewVisibilityUtils.show(binding.bioProgressLoading.root)
                binding.bioProgressLoading.progressDownload.progress = 0
                binding.bioProgressLoading.progressText.text = getString(R.string.diy_ins_loading)
            }
            2 -> {
                ViewVisibilityUtils.show(binding.highlightProgressLoading.root)
                binding.highlightProgressLoading.progressDownload.progress = 0
                binding.highlightProgressLoading.progressText.text = getString(R.string.diy_ins_loading)
            }
            else -> {
                ViewVisibilityUtils.show(binding.avatarProgressLoading.root)
                binding.avatarProgressLoading.progressDownload.progress = 0
                binding.avatarProgressLoading.progressText.text = getString(R.string.diy_ins_loading)
            }
        }
    }

    /**
     * Hides the overall loader. For a currentLock outside 0 to 2, no section loader is hidden.
     */
    private fun onUnlockTaskFailed() {
        ViewVisibilityUtils.hide(binding.progressLoading.root)
        when (allViewModel.currentLock) {
            0 -> {
                ViewVisibilityUtils.hide(binding.avatarProgressLoading.root)
            }
            1 -> {
                ViewVisibilityUtils.hide(binding.bioProgressLoading.root)
            }
            2 -> {
                ViewVisibilityUtils.hide(binding.highlightProgressLoading.root)
            }
        }
    }

    /**
     * Grants the unlock to the section named by currentLock, then recomputes the aggregate from
     * all three sections. Example: avatar and bio already unlocked and the highlight unlock just
     * granted gives aggregate status 1.
     */
    private fun onUnlockTaskLoaded() {
        ViewVisibilityUtils.hide(binding.progressLoading.root)
        when (allViewModel.currentLock) {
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
        val avatarUnlocked = avatarViewModel.isUnlock()
        val bioUnlocked = bioViewModel.isUnlock()
        val highlightUnlocked = highlightViewModel.isUnlock()
        allViewModel.updateStatus(
            if (avatarUnlocked && bioUnlocked && highlightUnlocked) 1 else 0
        )
        RecommendManager.markShown()
    }

    /**
     * Every bottom control is hidden first, so exactly one group is visible after the when block.
     */
    private fun refreshAllStatus(status: Int?) {
        ViewVisibilityUtils.hide(binding.includeTop.tvTip)
        ViewVisibilityUtils.hide(binding.btnUnlockAd)
        ViewVisibilityUtils.hide(binding.btnDownload)
        ViewVisibilityUtils.hide(binding.progressBarDownload.root)
        when (status) {
            1 -> {
                ViewVisibilityUtils.show(binding.btnDownload)
                binding.btnDownload.text = getString(R.string.diy_ins_save_all)
            }
            2 -> {
                ViewVisibilityUtils.show(binding.progressBarDownload.root)
                binding.progressBarDownload.progressText.text = getString(R.string.diy_ins_saving)
            }
            3, 4 -> {
                ViewVisibilityUtils.show(binding.btnDownload)
                binding.btnDownload.text = getString(R.string.highlight_detail_save_again)
            }
            else -> {
                ViewVisibilityUtils.show(binding.includeTop.tvTip)
                ViewVisibilityUtils.show(binding.btnUnlockAd)
                // Only the locked state shows the unlock button, so its label is refreshed here.
                refreshBtnUnlock()
            }
        }
    }

    private fun refreshAvatarStatus(status: Int?) {
        ViewVisibilityUtils.hide(binding.btnAvatarUnlockAd)
        ViewVisibilityUtils.hide(binding.tvAvatarDownload)
        ViewVisibilityUtils.hide(binding.avatarProgressLoading.root)
        when (status) {
            1 -> {
                ViewVisibilityUtils.show(binding.tvAvatarDownload)
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
            }
            // Because this side effect sits in the refresh method, any call with status 3 during
            // save-all starts the highlight save, including the call from initAvatarData.
            3 -> {
                ViewVisibilityUtils.show(binding.tvAvatarDownload)
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
                if (avatarViewModel.isDownloadAll()) {
                    highlightViewModel.onDownloadClick(true, false)
                }
            }

            // During save-all, avatar status 4 ends the aggregate at 4, and the highlight save is
            // not started.
            4 -> {
                ViewVisibilityUtils.show(binding.tvAvatarDownload)
                binding.tvAvatarDownload.text = getString(R.string.highlight_save)
                if (avatarViewModel.isDownloadAll()) {
                    allViewModel.updateStatus(4)
                }
            }

            // During save-all, the aggregate bar follows the avatar into the saving state.
            2 -> {
                ViewVisibilityUtils.show(binding.avatarProgressLoading.root)
                binding.avatarProgressLoading.progressText.text = getString(R.string.diy_ins_saving)
                if (avatarViewModel.isDownloadAll()) {
                    allViewModel.updateStatus(2)
                }
            }

            else -> {
                ViewVisibilityUtils.show(binding.btnAvatarUnlockAd)
            }
        }
    }

    private fun refreshBioStatus(status: Int?) {
        ViewVisibilityUtils.hide(binding.btnBioUnlockAd)
        ViewVisibilityUtils.hide(binding.tvBioDownload)
        ViewVisibilityUtils.hide(binding.bioProgressLoading.root)
        when (status) {
            // The bio has no saving state. Status 2 therefore falls to the else branch and shows
            // the unlock button.
            1, 3, 4 -> {
                ViewVisibilityUtils.show(binding.tvBioDownload)
                binding.tvBioDownload.text = getString(R.string.diy_ins_bio_copy)
            }
            else -> {
                ViewVisibilityUtils.show(binding.btnBioUnlockAd)
            }
        }
    }

    /**
     * Counts the unlocked sections for the button label. Example: avatar and bio unlocked gives
     * count 2 and the counted text; none unlocked uses the plain unlock-all text.
     */
    private fun refreshBtnUnlock() {
        var count = 0
        if (avatarViewModel.isUnlock()) {
            count++
        }
        if (bioViewModel.isUnlock()) {
            count++
        }
        if (highlightViewModel.isUnlock()) {
            count++
        }
        if (count == 0) {
            binding.btnUnlockAd.setCenterText(getString(R.string.diy_ins_unlock_all))
        } else {
            binding.btnUnlockAd.setCenterText(
                String.format(
                    getString(R.string.diy_ins_unlock_all_count),
                    count
                )
            )
        }
    }

    private fun refreshCountView(list: List<Boolean>) {
        // Counts the true entries and subtracts them from MAX_UNLOCK_COUNT. Example: with two true
        // entries the button shows MAX_UNLOCK_COUNT minus 2. A result of zero or less swaps the
        // button for the download control.
        val lockedCount = list.count { isUnlocked -> isUnlocked }
        val unlockCount = highlightViewModel.MAX_UNLOCK_COUNT - lockedCount
        ViewVisibilityUtils.hide(binding.btnHighlightUnlockAd)
        ViewVisibilityUtils.hide(binding.highlightProgressLoading.root)
        ViewVisibilityUtils.hide(binding.tvHighlightDownload)
        if (unlockCount <= 0) {
            ViewVisibilityUtils.show(binding.tvHighlightDownload)
        } else {
            ViewVisibilityUtils.show(binding.btnHighlightUnlockAd)
            binding.btnHighlightUnlockAd.setCenterText(String.format(getString(R.string.diy_ins_highlight_count_title), unlockCount))
        }
    }

    private fun refreshHighlightStatus(status: Int?) {
        ViewVisibilityUtils.hide(binding.btnHighlightUnlockAd)
        ViewVisibilityUtils.hide(binding.tvHighlightDownload)
        ViewVisibilityUtils.hide(binding.highlightProgressLoading.root)
        when (status) {
            1 -> {
                ViewVisibilityUtils.show(binding.tvHighlightDownload)
                binding.tvHighlightDownload.text = getString(R.string.highlight_save)
            }
            2 -> {
                ViewVisibilityUtils.show(binding.highlightProgressLoading.root)
                binding.highlightProgressLoading.progressText.text = getString(R.string.diy_ins_saving)
            }
            4 -> {
                ViewVisibilityUtils.show(binding.tvHighlightDownload)
                // Only during save-all does status 4 end the aggregate at 4 and clear the running
                // flag.
                if (highlightViewModel.isAllSavePage) {
                    allViewModel.updateStatus(4)
                    allViewModel.isAllDownloadIng = false
                }
            }
            3 -> {
                ViewVisibilityUtils.show(binding.tvHighlightDownload)
                // The last step of save-all: the bio is copied, the aggregate ends at 3, the
                // running flag is cleared, and when enterType is 1 the preview opens.
                if (highlightViewModel.isAllSavePage) {
                    bioViewModel.onCopy()
                    allViewModel.updateStatus(3)
                    allViewModel.isAllDownloadIng = false
                    if (enterType == 1) {
                        goToPreviewResultActivity()
                    }
                }
            }

            else -> {
                ViewVisibilityUtils.show(binding.btnHighlightUnlockAd)
            }
        }
    }

    private fun goToPreviewResultActivity() {
        // Does nothing if the fragment is no longer attached.
        val activity = activity ?: return
        val fromPageName = activity.intent.getPageName("")

        val intent = Intent(activity, CallaTixPreviewActivity::class.java)
        intent.putPageName(fromPageName)
        intent.putExtra("enter_type", enterType)
        startActivity(intent)
        // The preview is started before the sheet is dismissed, and repository observers are
        // notified after that.
        dismissAllowingStateLoss()
        CallaTixRepository.notifyObservers()
    }

    /**
     * Has no effect when the reward is disabled. A job still counting down is kept, so repeated ad
     * requests do not stack timers.
     */
    private fun startTimeoutAppluck() {
        if (!AppluckRewardManager.isRewardEnabled()) {
            return
        }
        if (timeOutTask != null && timeOutTask!!.isActive) {
            return
        }
        timeOutTask = lifecycleScope.launch {
            delay(AppluckRewardManager.getRewardTimeout())
            // The job stops if the fragment has lost its activity by the time the delay ends.
            val hostActivity = activity ?: return@launch
            val isFront = ScreenUtils.isAppForeground(AppInstance.getInstance().context)
            // The reward page opens only when the app is in the foreground. Otherwise
            // adShowPending stays set, so a late onAdLoaded can still show the ad.
            if (isFront) {
                adShowPending = false
                AppluckRewardManager.launchRewardPage(
                    hostActivity,
                    requestLauncher,
                    unlockRewardAd.adId,
                    getAppluckTrackSpec(),
                )
            }
        }
    }
}
