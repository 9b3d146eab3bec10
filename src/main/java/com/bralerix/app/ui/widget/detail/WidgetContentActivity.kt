/*
 * Shows one widget from a theme pack as a horizontal, snapping carousel of three size pages, lets
 * the user unlock it with a rewarded ad, installs it at the selected size and lists recommended
 * packs below. The intent extra feeds initExtraData, which builds both lists and attaches the item
 * to WidgetContentViewModel, whose LiveData then switch the buttons and the recommend list. For
 * unlocking, unlockWidget either shows a ready ad or waits for a load, and adUnlockListener sends
 * the ad callbacks back into the onUnlock handlers. The listener is added in initObservers and
 * removed in onDestroy.
 */
package com.bralerix.app.ui.widget.detail

import valtara.adapter.ItemListener
import ads.BannerAdManager
import ads.DetailPageAdManager
import ads.InterstitialAdManager
import ads.RewardAdManager
import ads.UnlockAdManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.isClickChange
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.widget.list.WidgetHomeListAdapter
import com.bralerix.widget.WrapGridLayoutManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityWidgetContentBinding
import config.AppConfig
import app.extension.getParcelableCompat
import app.extension.getParcelableExtraCompat
import app.extension.hasShowSplashAd
import app.extension.putSource
import app.extension.startActivitySafely
import app.track.ins.ThemePackTrack
import app.track.ins.TrackReporter
import app.track.ins.applyLockUnlock
import app.track.ins.copyFrom
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.security.StatusBarHelper
import app.util.bindClick

class WidgetContentActivity : BindingActivity<ActivityWidgetContentBinding>() {

    private val viewModel: WidgetContentViewModel by viewModels()
    private val sharedViewModel: WidgetSharedViewModel by viewModels()

    /**
     * Forwards UnlockAdManager callbacks to this activity; onAdClosed passes on the rewardEarned
     * flag inherited from RewardAdWithLogging.
     */
    private val adUnlockListener = object : RewardAdWithLogging() {
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            onUnlockEnd(rewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            onUnlockError()
        }
    }

    /**
     * Reset and refilled from the current intent on every initExtraData call, then tagged with
     * type "widget".
     */
    private val trackSpec = TrackSpec()
    private var packItem: ThemePackItem? = null
    private var packWidget: Widget? = null
    private var contentAdapter: WidgetContentAdapter? = null
    private var recommendAdapter: WidgetHomeListAdapter? = null

    /**
     * Used by both the close button and back press, so either exit asks DetailPageAdManager to
     * show before finishing.
     */
    private fun finishActivity() {
        DetailPageAdManager.canShow(this)
        finish()
    }

    /**
     * Maps the first fully visible carousel item to a page index from 0 to 2: item 0 or 1 gives
     * page 0, item 2 gives page 1, and any other value, including -1 when no item is fully
     * visible, gives page 2. The cast requires the LinearLayoutManager set in
     * initWidgetContentView.
     */
    private fun getCurrentPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        return when (firstCompletelyVisibleItemPosition) {
            0, 1 -> 0
            2 -> 1
            else -> 2
        }
    }

    /**
     * Uses the same page index as getCurrentPosition and the indicator: 1 gives MEDIUM, 2 gives
     * LARGE, and anything else gives SMALL.
     */
    private fun getWidgetSizeForPosition(position: Int): WidgetSize {
        return when (position) {
            1 -> WidgetSize.MEDIUM
            2 -> WidgetSize.LARGE
            else -> WidgetSize.SMALL
        }
    }

    /**
     * Runs from initViews and again from onNewIntent, so each call rebuilds the screen from
     * whatever intent is current.
     */
    private fun initExtraData() {
        intent?.apply {
            packItem = getParcelableExtraCompat(WIDGET_ITEM, ThemePackItem::class.java)
            trackSpec.reset()
            trackSpec.copyFrom(getSpecFromIntent())
            trackSpec.type = "widget"
            ThemePackTrack.trackRsDetailShow(this, trackSpec)
        }

        // finish() only schedules the close, so the rest of this method still runs.
        // initWidgetContentView returns early when the item is null.
        if (packItem == null) {
            if (AppConfig.DEV) {
                Log.e(TAG, "initViews: packItem is null")
            }
            finish()
        }

        initWidgetContentView()
        initRecommendWidget()

        binding.loadingAd.progressText.setText(getString(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.string.loading))
        viewModel.attach(packItem)

        // The interstitial is requested only when the intent does not record that a splash ad was
        // already shown.
        if (!intent.hasShowSplashAd()) {
            InterstitialAdManager.canShow(this)
        }
    }

    /**
     * Tapping a recommendation opens another instance of this activity for that item, with
     * pageName "widget_detail_page". The grid has 3 spans, and each item's span comes from the
     * adapter, or a full row of 3 while the adapter is null.
     */
    private fun initRecommendWidget() {
        recommendAdapter = WidgetHomeListAdapter(this).apply {
            onItemClickListener = object : ItemListener<ThemePackItem> {
                override fun onItemSelected(item: ThemePackItem) {
                    val sp = TrackSpec().apply { this.pageName = "widget_detail_page" }
                    val intent = createIntent(this@WidgetContentActivity, item, sp)
                    startActivitySafely(intent)
                    TrackReporter.report("rs_detail_page", "rs_click", sp)
                }
            }
        }
        val layoutManager = WrapGridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return recommendAdapter?.getItemSpanSize(position, 3) ?: 3
                }
            }
        }
        binding.recyclerRecommend.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            adapter = recommendAdapter
        }
    }

    /**
     * Only the first widget config of the pack is shown. Without one the method returns and
     * contentAdapter stays null.
     */
    private fun initWidgetContentView() {
        val packItem = packItem ?: return
        packWidget = packItem.widgetContent?.widgetConfigs?.getOrNull(0)
        binding.tvTitle.text = packItem.title ?: ""
        if (AppConfig.DEV) {
            Log.i(TAG, "initViews: packWidget: $packWidget")
        }
        val widget = packWidget ?: return

        val clickInfoVisible = widget.isClickChange()
        binding.tvClickInfo.isVisible = clickInfoVisible
        contentAdapter = WidgetContentAdapter(this, widget) {
            onItemWidgetClick(it)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@WidgetContentActivity, RecyclerView.HORIZONTAL, false)
            adapter = contentAdapter
            // When scrolling settles, the indicator follows the page that getCurrentPosition
            // derives.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        onItemSelected(getCurrentPosition(recyclerView))
                    }
                }
            })
            // RecyclerView throws if a snap helper is attached while an OnFlingListener is already
            // set, and this method runs again on the same view after onNewIntent.
            if (onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(this)
            }
        }
        // Three pages to match the three sizes; the indicator starts on SMALL.
        binding.indicator.setPageIndicators(3)
        onItemSelected(0)
    }

    /**
     * Needs loaded widget data. The size comes from the carousel page, and the item's lock, or
     * Lock.DEFAULT, is applied to the params before the install dialog opens.
     */
    private fun installWidget() {
        val data = viewModel.widgetData.value ?: return
        val position = getCurrentPosition(binding.recyclerView)
        val widgetSize = getWidgetSizeForPosition(position)
        val widgetParam = viewModel.buildWidgetParams(intent, data, widgetSize)
        val item = viewModel.themePackItem
        val statusLock = item?.lock ?: Lock.DEFAULT
        widgetParam.applyLockUnlock(statusLock)
        // The size travels as its ordinal. The "widget_install" result listener in
        // registerObservers turns it back into a size, falling back to SMALL when the ordinal is
        // out of range.
        WidgetInstallFragment.newInstance(data, widgetSize.ordinal, widgetParam)
            .showAllowingStateLoss(supportFragmentManager, "widget_install")

        viewModel.reportApplyClick(intent, data, widgetSize)
    }

    private fun onItemSelected(position: Int) {
        binding.indicator.setCurrentPage(position)
    }

    /**
     * Both carousel item clicks and the shared view model's playSound events end here, and both
     * call viewModel.play().
     */
    private fun onItemWidgetClick(size: WidgetSize) {
        viewModel.play()
    }

    /**
     * Ads are also loaded from onResume, so the ad is shown only when viewModel.hasWaitAd is true.
     * If UnlockAdManager declines to show it, the loading view gives way to the unlock button
     * again. The wait is closed after every load.
     */
    private fun onUnloadAdLoaded() {
        if (viewModel.hasWaitAd) {
            val showAd = UnlockAdManager.canShow(this)
            if (!showAd) {
                showOrHideLoadingAd(false)
            }
        }
        viewModel.closeWaitUnlock()
    }

    /**
     * When a reward is earned, the buttons are switched here directly and the unlock is reported
     * with the current carousel size. The report is skipped when no widget data is loaded.
     */
    private fun onUnlockEnd(rewardEarned: Boolean) {
        viewModel.closeWaitUnlock()
        // Without the reward the widget stays locked and the unlock button comes back.
        if (rewardEarned) {
            viewModel.unlockWidget()
            binding.btnUnlock.hide()
            binding.loadingAd.root.hide()
            binding.btnApply.show()

            val data = viewModel.widgetData.value
            val position = getCurrentPosition(binding.recyclerView)
            val widgetSize = getWidgetSizeForPosition(position)
            data?.apply {
                viewModel.reportUnlocked(intent, data, widgetSize)
            }
        } else {
            showOrHideLoadingAd(false)
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "onUnlockEnd: rewardEarned = $rewardEarned")
        }
    }

    /**
     * A failed load hides the loading view, brings back the unlock button and ends any wait.
     */
    private fun onUnlockError() {
        showOrHideLoadingAd(false)
        viewModel.closeWaitUnlock()
    }

    private fun registerObservers() {
        // Each widgetData update hides the loading view and shows exactly one of unlock or apply,
        // depending on whether the widget is unlocked.
        viewModel.widgetData.observe(this) {
            binding.loadingAd.root.hide()
            binding.btnUnlock.isVisible = !it.unlocked
            binding.btnApply.isVisible = it.unlocked
        }

        viewModel.recommendItems.observe(this) {
            recommendAdapter?.submitList(it)
            // An empty title leaves the existing recommend heading unchanged.
            if (viewModel.recommendTitle.isNotEmpty()) {
                binding.tvRecommend.text = viewModel.recommendTitle
            }
        }

        // While recommendations load, the list is hidden behind the status view's loading state.
        viewModel.recommendLoading.observe(this) {
            binding.recyclerRecommend.isVisible = !it
            binding.viewStatus.loadingVisible = it
        }

        viewModel.recommendError.observe(this) {
            binding.viewStatus.errorVisible = it
        }

        sharedViewModel.playSound.observe(this) {
            onItemWidgetClick(it)
        }

        // Receives results sent under the "widget_install" key and reports the applied widget and
        // size. Results without a widget are ignored.
        supportFragmentManager.setFragmentResultListener("widget_install", this) { _, bundle ->
            val widget = bundle.getParcelableCompat("widget", Widget::class.java)
            if (widget != null) {
                val widgetSize = WidgetSize.values().getOrNull(bundle.getInt("widget_size")) ?: WidgetSize.SMALL
                viewModel.reportApplied(intent, widget, widgetSize)
            }
        }
    }

    /**
     * Goes through the nullable realBinding and does nothing when it is null. Apply is always
     * hidden, and unlock is visible exactly when the loading view is not.
     */
    private fun showOrHideLoadingAd(isShow: Boolean) {
        realBinding?.apply {
            btnApply.hide()
            btnUnlock.isVisible = !isShow
            loadingAd.root.isVisible = isShow
        }
    }

    /**
     * A ready ad is shown at once. Otherwise the loading view appears, the view model is marked as
     * waiting and a load starts, and onUnloadAdLoaded shows the ad when it arrives. In both cases
     * the click is reported only if widget data is loaded.
     */
    private fun unlockWidget() {
        if (UnlockAdManager.isReady()) {
            UnlockAdManager.canShow(this)
        } else {
            showOrHideLoadingAd(true)
            viewModel.waitItemUnlock()
            UnlockAdManager.loadAd(this)
        }

        val data = viewModel.widgetData.value ?: return
        val position = getCurrentPosition(binding.recyclerView)
        val widgetSize = getWidgetSizeForPosition(position)
        viewModel.reportUnlockClick(intent, data, widgetSize)
    }

    /**
     * The ad listener added here must be matched by the removal in onDestroy.
     */
    override fun initObservers() {
        super.initObservers()
        UnlockAdManager.addListener(adUnlockListener)
        registerObservers()

        binding.apply {
            ivClose.setOnClickListener { finishActivity() }
            viewStatus.setRetryListener { viewModel.retry() }
            btnUnlock.bindClick { unlockWidget() }
            btnApply.bindClick { installWidget() }
        }
        onBackPressedDispatcher.addCallback { finishActivity() }
    }

    /**
     * Applies this screen's own status bar color, then builds the content from the intent.
     */
    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyStatusBarColor(
            this,
            ContextCompat.getColor(
                applicationContext,
                font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.color.widget_detail_bg_color
            )
        )
        initExtraData()
    }

    override fun getViewBinding(): ActivityWidgetContentBinding {
        return ActivityWidgetContentBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        UnlockAdManager.removeListener(adUnlockListener)
        super.onDestroy()
    }

    /**
     * setIntent must come first, because initExtraData reads extras from the activity's intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initExtraData()
    }

    /**
     * Every resume shows the banner and starts loads for all five ad managers, so the unlock ad
     * can be ready before the user taps unlock.
     */
    override fun onResume() {
        super.onResume()
        BannerAdManager.show(binding.adContainer, this)
        UnlockAdManager.loadAd(this)
        RewardAdManager.loadAd(this)
        InterstitialAdManager.loadAd(this)
        DetailPageAdManager.loadAd(this)
    }

    /**
     * Returns false; initViews applies its own status bar color.
     */
    override val hasDefaultStatusBar: Boolean
        get() = false

    companion object {
        private const val TAG = "WidgetContentActivity"
        private const val WIDGET_ITEM = "widget_item"

        /**
         * @param context The Context in which the activity will be launched
         * @param item The theme pack item to show
         * @param trackSpec The track spec to be used for the activity.
         * @return The intent
         */
        fun createIntent(context: Context, item: ThemePackItem, trackSpec: TrackSpec): Intent {
            // initExtraData reads the item back under WIDGET_ITEM. The track spec and the source
            // (the spec's pageName) are stored alongside it.
            val intent = Intent(context, WidgetContentActivity::class.java)
            intent.putExtra(WIDGET_ITEM, item)
            intent.putSpecInIntent(trackSpec)
            intent.putSource(trackSpec.pageName)
            return intent
        }
    }
}
