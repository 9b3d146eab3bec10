/*
 * Shows a dialog where the user can unlock individual highlight items, usually by watching a
 * rewarded ad, and then save them. A tap on an item or on the next-unlock button calls
 * unlockResource, which shows the ad at once or starts loading it while a timer runs. If the timer
 * ends before the ad loads, an Appluck reward page opens through requestLauncher instead. Both
 * routes end in onUnlockTaskLoaded or onUnlockTaskFailed. The adShowPending and timeOutTask fields
 * are shared between the ad listener and the timer so that only one of the two routes acts on each
 * request. LiveData observers on the activity-scoped view model redraw the item list, the count
 * header, the download progress and which bottom controls are visible.
 */
package com.quaberia.diy.ins.unlock

import com.bralerix.app.ad.loadAdWithCallback
import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.extension.getPageName
import app.extension.startFragmentSafely
import app.track.ins.RewardType
import app.track.ins.putSpecInIntent
import valtara.placement.CallaTixUnlockRewarded
import base.BindingDialogFragment
import com.quaberia.diy.ins.viewmodel.CallaTixHighlightViewModel
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.adapter.HighlightCountAdapter
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.unlock.HighlightHandUnlockAdapter
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.recommend.RecommendManager
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentUnlockCallaTixHighlightSingleBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ScreenUtils
import widget.util.DeviceStatus

class UnlockCallaTixHighlightSingleFragment :
    BindingDialogFragment<FragmentUnlockCallaTixHighlightSingleBinding>() {

    /**
     * Scoped to the activity, so the dialog shares the selection, unlock counts and download
     * status with the screen that opened it.
     */
    private val viewModel: CallaTixHighlightViewModel by activityViewModels()
    /**
     * Holds the pending Appluck fallback coroutine. The ad listener checks and cancels it to
     * decide which route handles a request.
     */
    private var timeOutTask: Job? = null

    /**
     * The getter returns the same CallaTixUnlockRewarded object on every read, so the listener
     * added in initObservers is the one removed in onDestroyView.
     */
    private val unlockRewardAd: InterstitialAd2
        get() = CallaTixUnlockRewarded

    /**
     * Read once when the fragment is constructed. onResume compares against it to notice a
     * subscription bought while the dialog was open.
     */
    private var isVip: Boolean = Subscribe2.isSubscribed()

    private val countAdapter = HighlightCountAdapter()

    companion object {
        const val FRAG_TAG = "HighlightHandUnlockDialog"
        const val MAX_SHOW_ITEM_COUNT = 8
        private val extras = bundleOf()

        fun newInstance() = UnlockCallaTixHighlightSingleFragment()

        fun UnlockCallaTixHighlightSingleFragment.show(fm: FragmentManager) {
            showAllowingStateLoss(fm, FRAG_TAG)
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Only a RESULT_OK with non-null data can unlock; a
     * result other than RESULT_OK clears the loading state.
     */
    private val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.apply {
                // A missing extra counts as false, so it takes the failure path.
                if (getBooleanExtra("appluck_reward_result", false)) {
                    onUnlockTaskLoaded()
                    reportAppluckReward()
                } else {
                    onUnlockTaskFailed()
                }
            }
        } else {
            onUnlockTaskFailed()
        }
    }

    private var type = 2
    private var listAdapter: HighlightHandUnlockAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentUnlockCallaTixHighlightSingleBinding {
        return FragmentUnlockCallaTixHighlightSingleBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun initViews() {
        initHeaderView()
        initLockList()
        initListener()
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    private fun initHeaderView() {
        binding.includeHeader.rvCount.apply {
            layoutManager = GridLayoutManager(context, 3)
            // The same rect, with 1.5 dp on the left and right and no vertical inset, is passed as
            // all three decoration arguments.
            val halfDiv = DeviceStatus.dpToPxFloat(1.5f).toInt()
            val rect = Rect(
                halfDiv,
                0,
                halfDiv,
                0
            )
            val decoration = MarginRectItemDecoration(rect, rect, rect)
            addItemDecoration(decoration)
            adapter = countAdapter
        }
        // Draws any counts the view model already holds, without waiting for the observer.
        viewModel.countItems.value?.let { refreshCountView(it) }
    }

    private fun initListener() {
        binding.llUnlockVip.setOnClickListener {
            // Stored in a local because the getter builds a new TrackSpec on each read. The source
            // extra must reach the same instance that is passed to createIntent and
            // putSpecInIntent.
            val trackSpec = trackSpec
            trackSpec.putExtra("source", activity?.intent.getPageName(""))
            val intent =
                SubscribeActivity.createIntent(requireActivity(), trackSpec)
            intent.putSpecInIntent(trackSpec)
            startFragmentSafely(intent)
        }
        binding.llUnlockNext.setOnClickListener {
            // Passes the first item whose isLocked is false to unlockResource. If there is no such
            // item or no list, the tap does nothing.
            viewModel.selectChildItems.value?.let {
                val lockItem = it.firstOrNull { item ->
                    !item.isLocked
                }
                lockItem?.apply { unlockResource(this) }
            }
        }
        binding.btnSaveAll.setOnClickListener {
            viewModel.onDownloadClick(false, false)
            viewModel.reportApplyClick()
        }
        binding.viewTop.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun initLockList() {
        val recyclerList = binding.recyclerList
        val allData = viewModel.selectChildItems.value ?: arrayListOf()
        // Four columns fit eight items in two rows. With nine or more, for example nine items in
        // three rows, the list is held at 290 dp high and scrolls.
        if (allData.size > MAX_SHOW_ITEM_COUNT) {
            val params = recyclerList.layoutParams as ViewGroup.MarginLayoutParams
            params.height = DeviceStatus.dpToPxRounded(290)
            recyclerList.layoutParams = params
        }
        recyclerList.layoutManager = GridLayoutManager(recyclerList.context, 4)
        // The adapter is kept across view recreation. Only the click callback and the data are
        // attached again.
        if (listAdapter == null) {
            listAdapter = HighlightHandUnlockAdapter(recyclerList.context)
        }
        listAdapter?.onUnlockClick = { item -> onItemClick(item) }
        recyclerList.adapter = listAdapter
        listAdapter?.setData(allData)
    }

    private fun onItemClick(item: HighlightOptionItem) {
        // Locked items go straight to download. Items whose isLocked is false go through the
        // reward-ad unlock.
        if (item.isLocked) {
            viewModel.setWaitSaveItem(item)
            viewModel.onDownloadClick(false, true)
            viewModel.reportApplyClick()
        } else {
            unlockResource(item)
        }
    }

    private fun onUnlockTaskLoaded() {
        // Also called from the Appluck result, which needs the same cleanup as an ad reward.
        hideUnlockTaskLoading()
        // Passes false here, while the subscription path in onResume passes true.
        viewModel.updateUnlockState(false)
        RecommendManager.markShown()
    }

    private fun onUnlockTaskFailed() {
        hideUnlockTaskLoading()
    }

    override fun initObservers() {
        // Registered here and removed in onDestroyView, so the shared ad object stops calling back
        // once the view is gone.
        unlockRewardAd.addListener(adListener)
        var countObserver = Observer<List<Boolean>> {
            refreshCountView(it)
        }
        viewModel.countItems.observe(this, countObserver)
        var adLoadingObserver = EventObserver<HighlightOptionItem> {
            listAdapter?.showAdLoading(it)
        }
        viewModel.showItemAdLoadingEvent.observe(this, adLoadingObserver)
        var updateItemObserver = EventObserver<HighlightOptionItem> {
            listAdapter?.setUnlockItemState(it, true)
        }
        viewModel.unlockByItemEvent.observe(this, updateItemObserver)
        var listDataObserver = Observer<List<HighlightOptionItem>> {
            listAdapter?.setData(it)
        }
        viewModel.selectChildItems.observe(this, listDataObserver)
        var statusObserver = Observer<Int> {
            refreshStatus(it)
        }
        viewModel.status.observe(this, statusObserver)
        var pcObserver = Observer<Int> {
            binding.proDownload.progressDownload.progress = it
        }
        viewModel.downloadingProgress.observe(this, pcObserver)
    }

    private fun refreshCountView(list: List<Boolean>) {
        countAdapter.setList(list)
        val unLockCount = list.count { it }
        // For example, with a MAX_UNLOCK_COUNT of 3 and a list of [true, false, false],
        // canUnlockCount is 2. The unlock controls stay visible and the title shows 2. At 0 or
        // below, the save-all button replaces them.
        val canUnlockCount = viewModel.MAX_UNLOCK_COUNT - unLockCount
        if (canUnlockCount <= 0) {
            ViewVisibilityUtils.hide(binding.includeHeader.tvCount)
            ViewVisibilityUtils.hide(binding.includeHeader.ivUnlockTitle)
            ViewVisibilityUtils.show(binding.includeHeader.ivLockedTitle)
            ViewVisibilityUtils.hide(binding.progressLoading.root)
            ViewVisibilityUtils.hide(binding.llUnlockGroup)
            ViewVisibilityUtils.show(binding.btnSaveAll)
        } else {
            ViewVisibilityUtils.show(binding.includeHeader.tvCount)
            ViewVisibilityUtils.show(binding.includeHeader.ivUnlockTitle)
            ViewVisibilityUtils.hide(binding.includeHeader.ivLockedTitle)
            ViewVisibilityUtils.hide(binding.progressLoading.root)
            ViewVisibilityUtils.show(binding.llUnlockGroup)
            ViewVisibilityUtils.hide(binding.btnSaveAll)
            binding.includeHeader.tvCount.setText(
                String.format(
                    getString(R.string.highlight_count_title),
                    canUnlockCount
                )
            )
        }
    }

    private fun refreshStatus(status: Int?) {
        // Hides all three bottom controls first, then shows exactly one. refreshCountView also
        // toggles llUnlockGroup and btnSaveAll, so whichever observer fires last decides what is
        // visible.
        ViewVisibilityUtils.hide(binding.llUnlockGroup)
        ViewVisibilityUtils.hide(binding.proDownload.root)
        ViewVisibilityUtils.hide(binding.btnSaveAll)
        // Status 2 shows the download progress. Statuses 1, 3 and 4 show save-all. Any other
        // value, including null, shows the unlock buttons.
        when (status) {
            1 -> {
                ViewVisibilityUtils.show(binding.btnSaveAll)
            }
            3, 4 -> {
                ViewVisibilityUtils.show(binding.btnSaveAll)
            }
            2 -> {
                ViewVisibilityUtils.show(binding.proDownload.root)
                binding.proDownload.progressText.setText(R.string.highlight_detail_save_to_photo)
            }
            else -> {
                ViewVisibilityUtils.show(binding.llUnlockGroup)
            }
        }
    }

    private fun showResourceDownload() {
    }

    private val adListener: RewardAdWithLogging = object : RewardAdWithLogging() {
        override fun onAdLoadError(oid: String, errorMsg: String) {
            // While the fallback timer is still running, the error is not reported as a failure,
            // because the timer can still open the Appluck page. The pending flag is cleared in
            // either case.
            if (adShowPending && timeOutTask?.isActive != true) {
                onUnlockTaskFailed()
            }
            adShowPending = false
        }

        override fun onAdLoaded(oid: String) {
            // Show the ad only if the user is still waiting for it
            if (adShowPending) {
                adShowPending = false
                // Cancelling the timer stops the Appluck page from also opening for this request.
                timeOutTask?.cancel()
                unlockRewardAd.canShow(requireActivity())
            }
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // Uses the rewardEarned flag from RewardAdWithLogging. Closing the ad without a reward
            // only removes the loading state.
            if (rewardEarned) {
                onUnlockTaskLoaded()
            } else {
                onUnlockTaskFailed()
            }
        }
    }
    /**
     * True from the moment unlockResource starts a load until the load succeeds, fails or the
     * fallback timer fires. Only while it is true does a loaded ad get shown.
     */
    private var adShowPending = false

    /**
     * Builds a new spec on each read. It tags the Appluck launch and its reward report with the
     * timeout entry type and the ad id.
     */
    private val appluckTrackSpec: TrackSpec
        get() {
            return TrackSpec().apply {
                pageName = viewModel.reportPageName
                putExtra("enter_type", "reward_video_timeout")
                putExtra("oid", unlockRewardAd.adId)
            }
        }

    private val trackSpec: TrackSpec
        get() {
            // Uses an empty TrackSpec when nothing is selected.
            val item = viewModel.selectItem.value
            return item?.let {
                viewModel.buildRsTrackSpec(it)
            } ?: TrackSpec()
        }

    // Opens the Appluck reward page when the rewarded ad has not loaded within the timeout
    private fun startTimeoutAppluck() {
        if (AppluckRewardManager.isRewardEnabled()) {
            // Repeated taps while a timer is running do not start a second one.
            if (timeOutTask?.isActive == true) {
                return
            }
            // Runs in lifecycleScope, so the timer is cancelled when the fragment is destroyed.
            timeOutTask = lifecycleScope.launch {
                delay(AppluckRewardManager.getRewardTimeout())
                // If the fragment has been detached by the time the delay ends, nothing happens.
                val activity = activity ?: return@launch
                // Without a network, the fallback is skipped and adShowPending stays as it was.
                if (ScreenUtils.isNetworkAvailable(AppInstance.getInstance().context)) {
                    // Cleared before the launch so an ad that loads later is not shown as well.
                    adShowPending = false
                    AppluckRewardManager.launchRewardPage(
                        activity,
                        requestLauncher,
                        unlockRewardAd.adId,
                        appluckTrackSpec
                    )
                }
            }
        }
    }

    private fun unlockResource(item: HighlightOptionItem) {
        // Recorded before any ad work so that the unlock result applies to this item.
        viewModel.setWaitLockItem(item)
        // A ready ad is shown at once, with no loading overlay and no timer. Otherwise the
        // overlay, the pending flag, the load and the timer are started together.
        if (unlockRewardAd.isReady()) {
            unlockRewardAd.canShow(requireActivity())
        } else {
            showUnlockTaskLoading()
            adShowPending = true
            unlockRewardAd.loadAdWithCallback(requireActivity())
            startTimeoutAppluck()
        }
        // Reported on every tap, whether the ad was shown or only requested.
        viewModel.reportUnlockClick(RewardType.CA.typeName)
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText
            .setText(R.string.loading)
        ViewVisibilityUtils.show(binding.progressLoading.root)
        // If waitUnlockItem is null, only the overlay is shown and no item shows its own loading
        // indicator.
        val item = viewModel.waitUnlockItem.value ?: return
        viewModel.showItemAdLoadingEvent(item)
    }

    private fun hideUnlockTaskLoading() {
        ViewVisibilityUtils.hide(binding.progressLoading.root)
        listAdapter?.hideAdLoading()
    }

    override fun onResume() {
        super.onResume()
        if (!isVip) {
            // Runs every time the dialog resumes, for example after returning from
            // SubscribeActivity. Once isVip becomes true, the unlock and the report are not
            // repeated for this instance.
            if (Subscribe2.isSubscribed()) {
                isVip = Subscribe2.isSubscribed()
                viewModel.updateUnlockState(true)
                viewModel.reportUnlock(RewardType.VIP.typeName)
            }
        }
    }

    override fun onDestroyView() {
        // Removed before super so the shared ad object cannot call back into a view binding that
        // is being torn down.
        unlockRewardAd.removeListener(adListener)
        super.onDestroyView()
    }

    private fun reportAppluckReward() {
        AppluckTracker.trackReward(appluckTrackSpec)
    }
}
