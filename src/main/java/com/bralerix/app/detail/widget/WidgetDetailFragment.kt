/*
 * Shows a theme pack's widgets in a two-column grid, unlocks locked ones through a rewarded unlock
 * ad, and opens an install dialog for unlocked ones. Tapping a locked item stores its position in
 * WidgetDetailViewModel, then either shows a ready ad or shows item loading, loads the ad and
 * starts a timeout that can open a reward page instead. Ad callbacks come back through
 * adUnlockListener into onUnloadAdLoaded, onUnlockEnd or onUnlockError, which read the stored
 * position and the view model's waiting state. Ad listeners are added in initObservers and removed
 * in onDestroyView; the adapter exists only once initViews finds a theme pack.
 */
package com.bralerix.app.detail.widget

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.util.runIfAddedAndStarted
import base.BindingFragment
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.detail.widget.adapter.WidgetListAdapter
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.recommend.RecommendManager
import com.synovik.inputmethod.databinding.FragmentWidgetDetailBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.EmbeddedAdManager
import ads.FeedAdManager
import ads.RewardAdManager
import ads.UnlockAdManager
import util.ScreenUtils
import config.AppConfig
import widget.adapter.WidgetSlotListener
import adlistener.AdListener
import valtara.adapter.ItemPositionListener

class WidgetDetailFragment : BindingFragment<FragmentWidgetDetailBinding>(), ResourceUnlockHost {

    companion object {
        private const val TAG = "WidgetDetailFragment"
        private const val SPAN_COUNT = 2
    }

    override fun applyResource() {
    }

    override fun unlockResource() {

    }

    /**
     * Uses the tracking spec carried by the host activity's intent, or a new empty TrackSpec when
     * there is no activity or no spec, then tags it with the timeout entry type and the current
     * unlock ad id.
     */
    private fun getAppluckTrackSpec(): TrackSpec {
        val spec = activity?.intent?.getSpecFromIntent() ?: TrackSpec()
        spec.putExtra("enter_type", "reward_video_timeout")
        spec.putExtra("oid", UnlockAdManager.adId)
        return spec
    }

    private val widgetDetailViewModel by viewModels<WidgetDetailViewModel>()
    private var widgetAdapter: WidgetListAdapter? = null
    private var onDownloadListener: ResourceDownloadListener? = null
    /**
     * Holds the pending reward-page timeout so that a second tap while it runs does not start
     * another, and so that onUnloadAdLoaded can cancel it once the ad arrives.
     */
    private var timeOutTask: Job? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; the reward page launched in startTimeoutAppluck reports back
     * here, and only a true reward flag unlocks the item.
     */
    private val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A result other than RESULT_OK clears the item loading; one without data changes nothing.
        if (it.resultCode == Activity.RESULT_OK) {
            val intent = it.data
            if (intent != null) {
                if (intent.getBooleanExtra(
                        "appluck_reward_result", false
                    )
                ) {
                    onUnlockEnd(true)
                    reportAppluckReward()
                } else {
                    onUnlockError()
                }
            }
        } else {
            onUnlockError()
        }
    }

    private val onItemStateListener = object : WidgetSlotListener {
        override fun bindWidget(position: Int, widget: Widget) {
            unlockWidget(widget, position)
        }

        // Called for an item that is already usable; the size from the position is passed both to
        // the install dialog and to the apply-click report.
        override fun updateWidget(position: Int, widget: Widget) {
            val size = getWidgetSize(position)
            installWidget(widget, size)
            widgetDetailViewModel.reportApplyClick(activity?.intent, widget, size)
        }

        override fun getWidgetSize(position: Int): WidgetSize {
            return if (isMediumPosition(position)) WidgetSize.MEDIUM else WidgetSize.SMALL
        }
    }

    // size layout
    private val widgetSizeLookup: (Int) -> WidgetSize = {
        if (isMediumPosition(it)) WidgetSize.MEDIUM else WidgetSize.SMALL
    }

    // 2 span layout
    private val widgetSpanSizeLookup: (Int) -> Int = {
        val viewType = widgetAdapter?.getItemViewType(it)
        if (viewType == 1 || isMediumPosition(it)) 2 else 1
    }

    // 条目有两种大小需要根据具体情况设置
    private fun isMediumPosition(position: Int): Boolean {
        // Groups positions in fives: remainders 0 and 1 are small, 2 to 4 are medium. For example,
        // positions 5 and 6 give remainders 0 and 1 and sit side by side, while 7, 8 and 9 each
        // take a full row.
        return position % 5 > 1
    }

    /**
     * Turns unlock-ad events into item state: closing passes on whether the reward was earned, a
     * load failure clears loading, and a late load may show the ad to a waiting user.
     */
    private val adUnlockListener = object : RewardAdWithLogging() {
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

    /**
     * Each feed ad load tries to insert the cached ad into the list.
     */
    private val adFeedListener = object : AdListener {
        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            loadFeedAd()
        }
    }

    private fun installWidget(widget: Widget, widgetSize: WidgetSize) {
        val intent = activity?.intent
        val spec = widgetDetailViewModel.buildWidgetParams(intent, widget, widgetSize)
        // With no theme pack item or no lock on it, Lock.DEFAULT is applied to the spec.
        val lock = widgetDetailViewModel.themePackItem?.lock ?: Lock.DEFAULT
        spec.applyLockUnlock(lock)

        // The size travels as its ordinal; the fragment result listener in initObservers turns it
        // back into a WidgetSize.
        WidgetInstallFragment.newInstance(widget, widgetSize.ordinal, spec)
            .showAllowingStateLoss(parentFragmentManager, "widget_install")
    }

    /**
     * The wait flag is closed first in every case; an unlock happens only when a reward was earned
     * and a position is stored, where -1 means no item is pending.
     */
    private fun onUnlockEnd(rewardEarned: Boolean) {
        widgetDetailViewModel.closeWaitUnlock()
        val position = widgetDetailViewModel.unlockItemPosition
        if (rewardEarned && position != -1) {
            widgetAdapter?.unlockItemByPosition(position)
            val widget = widgetAdapter?.getItemWidget(position)
            val widgetSize = widgetSizeLookup(position)
            widget?.let {
                widgetDetailViewModel.unlockWidget(it)
                widgetDetailViewModel.reportUnlocked(activity?.intent, widget, widgetSize)
            }
            RecommendManager.markShown()
        }
        if (AppConfig.DEV) Log.i(TAG, "onUnlockEnd: position = $position")
    }

    /**
     * Adapter loading is cleared only while the fragment is added and started, but the waiting
     * state is cleared in any case so a later ad load does not try to show the ad.
     */
    private fun onUnlockError() {
        runIfAddedAndStarted {
            widgetAdapter?.closeAllItemLoading()
        }
        widgetDetailViewModel.closeWaitUnlock()
    }

    private fun reportAppluckReward() {
        val spec = getAppluckTrackSpec()
        AppluckTracker.trackReward(spec)
    }

    /**
     * Does nothing when the reward feature is disabled; after the configured delay it stops
     * waiting for the ad and opens the reward page, whose result goes to requestLauncher.
     */
    private fun startTimeoutAppluck() {
        if (AppluckRewardManager.isRewardEnabled()) {
            if (timeOutTask?.isActive == true) return
            timeOutTask = lifecycleScope.launch {
                val timeout = AppluckRewardManager.getRewardTimeout()
                delay(timeout)
                // The coroutine runs in the fragment's lifecycle scope, but the activity may
                // already be gone after the delay.
                val activity = activity ?: return@launch
                val isPad = ScreenUtils.isTablet(AppInstance.getInstance().context)
                if (!isPad) return@launch
                widgetDetailViewModel.closeWaitUnlock()
                val adId = UnlockAdManager.adId
                val spec = getAppluckTrackSpec()
                AppluckRewardManager.launchRewardPage(
                    activity,
                    requestLauncher,
                    adId,
                    spec
                )
            }
        }
    }

    /**
     * The position is stored before any ad work because every unlock callback reads it back from
     * the view model.
     */
    private fun unlockWidget(widget: Widget, position: Int) {
        val widgetSize = widgetSizeLookup(position)
        widgetDetailViewModel.setCurrentUnlockItemPosition(position)
        // A ready ad is shown at once with no loading state; otherwise the item shows loading and
        // the view model is marked as waiting, which onUnloadAdLoaded checks when the ad arrives.
        if (UnlockAdManager.isReady()) {
            UnlockAdManager.canShow(requireActivity())
        } else {
            widgetAdapter?.showItemLoading(position)
            widgetDetailViewModel.waitItemUnlock(position)
            UnlockAdManager.loadAd(requireActivity())
            startTimeoutAppluck()
        }
        widgetDetailViewModel.reportUnlockClick(activity?.intent, widget, widgetSize)
    }

    /**
     * Both managers are Kotlin objects that outlive this view, so these listeners must be removed
     * in onDestroyView to stop callbacks into a destroyed view.
     */
    override fun initObservers() {
        super.initObservers()
        FeedAdManager.addListener(adFeedListener)
        UnlockAdManager.addListener(adUnlockListener)
        widgetDetailViewModel.items.observe(viewLifecycleOwner) {
            widgetAdapter?.setList(it)
        }
        setFragmentResultListener("widget_install") { _, result ->
            val widget = result.getParcelable<Widget>("widget") ?: return@setFragmentResultListener
            // An index outside the enum falls back to SMALL instead of failing, while a missing
            // widget drops the report.
            val size = WidgetSize.values().getOrNull(result.getInt("widget_size")) ?: WidgetSize.SMALL
            widgetDetailViewModel.reportApplied(activity?.intent, widget, size)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentWidgetDetailBinding {
        return FragmentWidgetDetailBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        val themePackViewModel by activityViewModels<ThemePackDetailViewModel>()
        // Without a theme pack in the shared activity view model the adapter and layout manager
        // are never set up, so every adapter use elsewhere is null-safe.
        val themePack = themePackViewModel.themePackItem ?: return
        widgetDetailViewModel.attach(themePack, themePackViewModel.packType)
        // adapter
        widgetAdapter = WidgetListAdapter(requireActivity(), onItemStateListener).also { adapter ->
            adapter.onAdAbsentListener = object : ItemPositionListener {
                override fun onPositionSelected(position: Int) {
                    FeedAdManager.loadAd(requireActivity())
                }
            }
        }

        // Each span lookup returns 2 or 1 out of SPAN_COUNT 2: view type 1 and medium positions
        // fill a row, small positions share one.
        binding.widgetsRV.layoutManager =
            GridLayoutManager(requireContext(), SPAN_COUNT).also { glm ->
                glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return widgetSpanSizeLookup(position)
                    }
                }
            }
        binding.widgetsRV.adapter = widgetAdapter
        binding.widgetsRV.setHasFixedSize(true)
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    private fun loadFeedAd() {
        runIfAddedAndStarted {
            val ad = FeedAdManager.getCachedAd() ?: return@runIfAddedAndStarted
            widgetAdapter?.insertFeedAd(ad)
        }
    }

    /**
     * Only a user who tapped a locked item and is still waiting gets the ad shown; if it cannot be
     * shown, all item loading is cleared so no spinner remains.
     */
    private fun onUnloadAdLoaded() {
        runIfAddedAndStarted {
            if (widgetDetailViewModel.hasWaitAd) {
                timeOutTask?.cancel()
                if (!UnlockAdManager.canShow(requireActivity())) {
                    // 关闭加载状态
                    widgetAdapter?.closeAllItemLoading()
                }
            }
            // Runs whether or not anyone was waiting, so a later load never shows the ad without a
            // new tap.
            widgetDetailViewModel.closeWaitUnlock()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UnlockAdManager.removeListener(adUnlockListener)
        FeedAdManager.removeListener(adFeedListener)
    }

    /**
     * A saved subscription state is passed to the view model first, then every ad type is
     * preloaded on each resume so an unlock tap can often show an ad at once.
     */
    override fun onResume() {
        super.onResume()
        if (Subscribe2.isStateSaved()) {
            widgetDetailViewModel.onSubscribeChange()
        }
        UnlockAdManager.loadAd(requireActivity())
        FeedAdManager.loadAd(requireActivity())
        EmbeddedAdManager.loadAd(requireActivity())
        RewardAdManager.loadAd(requireActivity())
    }

    override fun getUnlockedTitle(): String = getString(R.string.unlock_widget_successfully)

    /**
     * Only stores the listener given by the unlock host.
     */
    override fun setResourceListener(onDownloadListener: ResourceDownloadListener?) {
        this.onDownloadListener = onDownloadListener
    }

    fun getResourcePage(): FragmentActivity = requireActivity()

    override fun getEmbeddedAd(): BannerAd = EmbeddedAdManager

    override fun getUnlockAd(): InterstitialAd2 = UnlockAdManager
}
