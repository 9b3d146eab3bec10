/*
 * Shows a vertically paging feed of ZalleRio resources in a ViewPager2-backed banner view, filled
 * from ZalleRioContentFeedViewModel's LiveData. initViews reads the starting resource and shared
 * list from the intent and IntentExtraStore, hands them to the view model, and builds the adapter
 * and click listeners. initObservers pushes loading, error, list, status and progress updates into
 * the status page, the adapter and the unlock listener, and ends by calling loadInit. The
 * page-change listener and setInitListStatus share the isShow flag: the fake status bar and ad
 * container hide while the user scrolls and come back when paging settles, and settled drags are
 * counted to refresh the native ad. Item actions lead to unlock sheets, downloads, applying or
 * letter screens, and the activity passes itself to UnlockBottomSheetFragment as its
 * ResourceUnlockHost.
 */
package com.bralerix.zallerio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import base.BindingActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.reloadAd
import com.bralerix.app.ad.show
import com.bralerix.app.ad.showAd
import com.bralerix.modularization.ZalleRio
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.model.ZalleRioFeedItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.adapter.ZalleRioContentFeedAdapter
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentFeedViewModel
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityZalleRioContentFeedBinding
import com.tallatro.util.EventObserver
import app.extension.hasShowSplashAd
import app.extension.startActivitySafely
import app.security.ShareHelper
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter
import store.IntentExtraStore
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import adunit.EntryInterstitialAd
import ads.FeedNativeAd
import ads.ExtraInterstitialAd
import ads.SecondaryEmbeddedAd
import ads.SecondaryInterstitialAd
import placement.UnlockEmbeddedAd
import ads.UnlockInterstitialAd
import nd.AdPreloader
import ge.FeedAdItem
import nd.NativeAdPlacement
import config.RemoteConfig
import quote.QuoteClickListener
import ug.ActionStatus
import util.callback.OnPageChangeListener
import util.DensityUtils
import widget.util.ToastUtils

/**
 * As a ResourceUnlockHost it supplies the unlock ads and title and receives unlockResource,
 * applyResource and a ResourceDownloadListener from the unlock sheets it creates with
 * newInstance(this).
 */
class ZalleRioContentFeedActivity : BindingActivity<ActivityZalleRioContentFeedBinding>(),
    ResourceUnlockHost {

    private val viewModel by viewModels<ZalleRioContentFeedViewModel>()

    /**
     * Created in initBannerView; every use goes through ?., so updates that arrive while it is
     * null are dropped.
     */
    private var adapter: ZalleRioContentFeedAdapter? = null
    /**
     * Set through setResourceListener; the downloadingProgress observer forwards to it, and while
     * it is null progress is ignored.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null
    /**
     * True while the fake status bar and ad container are shown; starts false and is read and
     * written by the page listener and setInitListStatus.
     */
    private var isShow = false
    /**
     * Remote string parsed as an Int; a missing or non-numeric value gives 0, which turns ad
     * refreshing off. For example, "3" refreshes after every third settled drag.
     */
    private val adRefreshCount = RemoteConfig.getInstance().getString("cf_detail_native_config")?.let {
        it.toIntOrNull()
    } ?: 0

    /**
     * Tracks user drags through DRAGGING/SETTLING → selected → IDLE so that only a real page
     * change counts toward an ad refresh.
     */
    private val onPageChangeListener = object : OnPageChangeListener {
        // Last selected page; the downloadItem observer reads it, and setInitListStatus resets it
        // to the pager's current item.
        var position = 0
        // 用户是否真的在拖动（排除 setCurrentItem 程序化设置导致的 IDLE）
        var userScrolling = false
        // 记录拖动是否真正开始
        private var scrollStarted = false
        // 拖动刚结束，等待 SETTLING→IDLE
        private var pendingSettle = false
        // Count of completed user drags; it only grows and is checked modulo adRefreshCount.
        private var settleCount = 0
        override fun onPageScrollStateChanged(state: Int) {
            realBinding?.run {
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // Runs only while the overlays are hidden, so a drag that never hid them
                        // is neither re-shown nor counted.
                        if (!isShow) {
                            // 滚动停止后重新显示覆盖层
                            showOverlays()
                            // 用户拖动后弹簧动画刚完成 → 计数 + 刷新广告
                            if (pendingSettle) {
                                pendingSettle = false
                                scrollStarted = false
                                settleCount++
                                if (adRefreshCount > 0 && settleCount % adRefreshCount == 0) {
                                    refreshAd()
                                }
                            }
                        }
                    }

                    // scrollStarted is set once per drag, and only after userScrolling has been
                    // turned on at the end of setInitListStatus, so programmatic paging and the
                    // fake drag are not counted.
                    ViewPager2.SCROLL_STATE_DRAGGING,
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        // 标记用户开始拖动
                        if (userScrolling && !scrollStarted) {
                            scrollStarted = true
                            pendingSettle = false
                        }
                        // On page 0 with a bound first view holder the overlays stay up here;
                        // onPageScrolled then decides whether to hide them.
                        if (isShow) {
                            val firstVh = adapter?.firstViewHolder
                            if (firstVh == null || position > 0) {
                                hideOverlays()
                            }
                        }
                    }
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Overscroll guard: hide ad/status bars once the first item moves above the top
            if (isShow && position == 0) {
                val firstVh = adapter?.firstViewHolder
                // The overlays hide only once the first item has moved more than 6 pixels above
                // the top; smaller offsets are tolerated.
                if (firstVh != null && firstVh.itemView.top < -6) {
                    hideOverlays()
                }
            }
        }

        // Records the page, prefetches near the end, selects the item in the view model and arms
        // the settle count.
        override fun onPageSelected(position: Int) {
            this.position = position
            val itemCount = this@ZalleRioContentFeedActivity.adapter?.getItemCount() ?: 0
            // Example: with 10 items, selecting position 7 gives 7 + 3 = 10 ≥ 10 and posts
            // loadMore; positions 8 and 9 post it again.
            if (itemCount > 0 && this.position + 3 >= itemCount) {
                realBinding?.root?.post {
                    loadMoreDeferred()
                }
            }
            // Bounds check so getItem is called only for a position the adapter holds.
            if (position in 0 until itemCount) {
                this@ZalleRioContentFeedActivity.adapter?.getItem(position)?.let {
                    viewModel.updateSelectItem(it)
                }
            }
            // Arms the counter so the next IDLE with hidden overlays counts this drag.
            if (scrollStarted) {
                pendingSettle = true
            }
        }

        // The status bar goes invisible and keeps its space, while the ad container goes gone.
        private fun hideOverlays() {
            isShow = false
            realBinding?.fakeStatusBar?.let { ViewVisibilityUtils.invisible(it) }
            realBinding?.flAdParent?.let { ViewVisibilityUtils.gone(it) }
        }

        private fun showOverlays() {
            isShow = true
            realBinding?.fakeStatusBar?.let { ViewVisibilityUtils.visible(it) }
            realBinding?.flAdParent?.let { ViewVisibilityUtils.visible(it) }
        }

        private fun loadMoreDeferred() {
            this@ZalleRioContentFeedActivity.viewModel.loadMore()
        }
    }


    /**
     * Used by the close button: the FeedAdItem ad is shown before finish.
     */
    private fun finishActivity() {
        FeedAdItem.show(this)
        finish()
    }


    override fun initObservers() {
        super.initObservers()
        // Only a true value is pushed; the loading state is cleared by the error observer or after
        // the initial list is shown.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                binding.statusPage.setLoadingVisible(isLoading)
            }
        }

        viewModel.error.observe(this) { isError ->
            binding.statusPage.setErrorVisible(isError)
            if (isError) {
                binding.statusPage.setLoadingVisible(false)
            }
        }

        binding.statusPage.setRetryListener {
            viewModel.retry()
        }

        // The full list goes through setInitList, which waits for layout; later pages are appended
        // without resetting the pager.
        viewModel.items.observe(this) { allItemList ->
            setInitList(allItemList)
        }

        viewModel.moreItems.observe(this) { moreItems ->
            adapter?.appendList(moreItems)
        }

        // The currently selected page is passed along with the updated item.
        viewModel.downloadItem.observe(this) {
            adapter?.notifyItemStatus(it, onPageChangeListener.position)
        }

        viewModel.vipStatus.observe(this, EventObserver {
            adapter?.notifyVipStatus()
        })

        viewModel.limitStatus.observe(this, EventObserver {
            adapter?.notifyLimitStatus(it)
        })

        // A value of 100 triggers both onProgress(100) and onDownloaded, a value above 100
        // triggers only onDownloaded, and a negative value is ignored.
        viewModel.downloadingProgress.observe(this) { progress ->
            if (progress in 0..100) {
                resourceDownloadListener?.onProgress(progress)
            }
            if (progress >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }

        viewModel.zalleRioApplied.observe(this, EventObserver {
            onApplySuccessful()
        })

        // Mode 1 and mode 3 each trigger a different status refresh; any other mode is ignored.
        LimitUnlockManager.statusData.observe(this) { statusEvent ->
            statusEvent.peekContent()?.let {
                if (it.mode == 1) {
                    viewModel.updateStatusIfLimitLocked()
                } else if (it.mode == 3) {
                    viewModel.updateStatusIfLimitOverTime()
                }
            }
        }
        // Called last, once every observer has been attached.
        viewModel.loadInit()
    }

    /**
     * Taken from "key_source"; passed into the tryout TrackSpec and into the letter screens.
     */
    private var reportPageName: String = ""
    override fun initViews() {
        super.initViews()
        val zalleRioResource =
            intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        if (zalleRioResource == null) {
            finish()
            return
        }
        reportPageName = intent.getStringExtra("key_source") ?: ""
        // The entry interstitial shows only when the intent does not report a splash ad.
        if (!intent.hasShowSplashAd()) {
            EntryInterstitialAd.show(this)
        }
        // remove = false keeps the list in the store for onClickItemLetter; onDestroy clears it.
        val zalleRioList =
            IntentExtraStore.getList<ZalleRioResouce>("kv_cool_font_list", remove = false)
        val categoryKey = intent.getStringExtra("extra_cool_font_category_key")
        val offset = intent.getIntExtra("extra_cool_font_offset", 0)
        val isMix = intent.getBooleanExtra("extra_is_mix", false)
        viewModel.attach(zalleRioResource, zalleRioList, categoryKey, offset, isMix)
        initBannerView()
        initListeners()
    }

    override fun onDestroy() {
        // Clears the shared list before the activity is destroyed.
        IntentExtraStore.put("kv_cool_font_list", null)
        super.onDestroy()
    }

    /**
     * On every resume the feed native ad is shown, the subscription status is rechecked and all ad
     * units are preloaded.
     */
    override fun onResume() {
        super.onResume()
        FeedNativeAd.showAd(binding.adContainer, this)
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    private fun initBannerView() {
        // Adapter callbacks are routed to the item, letter and quote handlers below.
        adapter = ZalleRioContentFeedAdapter(this).apply {
            itemClickListener = object : ZalleRioPreviewCallback {
                override fun onStatusChanged(status: ActionStatus) {
                    onClickItemAction(status)
                }

                override fun onLetterClicked(letter: ZalleRioPreviewLetter?, position: Int) {
                    onClickItemLetter(letter, position)
                }
            }
            quoteItemClickListener = object : QuoteClickListener {
                override fun onQuoteClick(quoteText: String) {
                    onClickItemQuote(quoteText)
                }
            }
        }
        val bannerView = binding.bannerView
        bannerView.addOnPageChangeListener(onPageChangeListener)
        bannerView.viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Both branches attach the same adapter; only the feed effect values differ: 60/118 dp
        // when not subscribed and 168/10 dp when subscribed.
        if (!Subscribe2.isSubscribed()) {
            bannerView.setBannerFeedEffect(DensityUtils.dp2px(60), DensityUtils.dp2px(118))
            if (adapter != null) {
                bannerView.setAdapter(adapter!!, false)
            }
        } else {
            bannerView.setBannerFeedEffect(DensityUtils.dp2px(168), DensityUtils.dp2px(10))
            if (adapter != null) {
                bannerView.setAdapter(adapter!!, false)
            }
        }
    }

    /**
     * Transparent status bar with the navigation bar hidden.
     */
    override fun initStatusBar() {
        immersionBar {
            transparentStatusBar()
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
    }

    private fun initListeners() {
        binding.ivClose.setOnClickListener {
            finishActivity()
        }
        binding.ivShare.setOnClickListener {
            ShareHelper.shareText(this, getString(R.string.cool_font_share_content))
            viewModel.reportResShareClick(intent)
        }
    }

    /**
     * Reached through the zalleRioApplied event: it reports the apply, opens the tryout screen
     * with the page name and preview text, then finishes.
     */
    private fun onApplySuccessful() {
        viewModel.reportApplied(intent)
        val trackSpec = TrackSpec()
        trackSpec.pageName = reportPageName
        startActivitySafely(
            TryoutZalleRioActivity.newIntent(
                this,
                trackSpec,
                viewModel.getTryoutPreviewText()
            )
        )
        finish()
    }

    private fun onClickItemAction(status: ActionStatus) {
        // LOCKED opens a mode-0 unlock sheet, ADD goes to the download flow, DOWNLOADING is
        // ignored and every other status applies the resource.
        when (status) {
            ActionStatus.LOCKED -> {
                val dialog = UnlockBottomSheetFragment.setMode(0)
                    .setTrackSpec(viewModel.buildTrackSpec(intent))
                    .newInstance(this)
                UnlockBottomSheetFragment.showUnlockSheet(dialog, supportFragmentManager)
                viewModel.reportUnlockClick(intent)
            }

            ActionStatus.ADD -> {
                showDownloadDialog()
            }

            ActionStatus.DOWNLOADING -> {

            }

            else -> {
                applyResource()
            }
        }
    }

    /**
     * Returns without doing anything when the letter has no text or the view model gives no report
     * resource.
     */
    private fun onClickItemLetter(previewLetter: ZalleRioPreviewLetter?, position: Int) {
        val text = previewLetter?.text ?: return
        val resourceKey =
            viewModel.getReportResource(viewModel.TYPE_SELECT) ?: return
        val zalleRioList =
            IntentExtraStore.getList<ZalleRioResouce>("kv_cool_font_list", remove = false)
        val categoryKey = intent.getStringExtra("extra_cool_font_category_key")
        // Falls back to ZalleRioLetterActivity when the shared list is empty or there is no
        // category key. From this line on, `intent` means the letter-screen intent, not the one
        // that started this activity.
        val intent = if (zalleRioList.isEmpty() || categoryKey.isNullOrEmpty()) {
            ZalleRioLetterActivity.newIntent(this, resourceKey, reportPageName, text, position)
        } else {
            // Passes the letter position plus the category key, offset and mix flag so the next
            // screen can rebuild the same list.
            val keyMap = hashMapOf<String, Any>(
                "key_letter_position" to position,
                "extra_cool_font_category_key" to categoryKey,
                "extra_cool_font_offset" to viewModel.offset,
                "extra_is_mix" to viewModel.isMix
            )
            ZalleRioLetterNewActivity.newIntent(this, resourceKey, reportPageName, keyMap)
        }
        startActivitySafely(intent)
        // Reports with the letter-screen intent, not the activity's own intent.
        viewModel.reportResLetterClick(intent)
    }

    private fun onClickItemQuote(quoteText: String) {
        // Only a ZalleRioFeedItem selection counts; any other selected value is ignored.
        val item = viewModel.selectItem.value as? ZalleRioFeedItem ?: return
        // A locked item stores the clicked quote first and then opens the unlock sheet; an
        // unlocked item copies the generated text at once.
        if (item.status == ActionStatus.LOCKED) {
            viewModel.updateClickQuiteItem(item, quoteText)
            onClickItemAction(item.status)
        } else {
            val context = AppInstance.getInstance().context
            val generateText =
                ZalleRio.getInstance().getZalleRioString(quoteText, item.resource)
            copyBritenixContent(context, generateText)
        }
    }

    private fun setInitList(list: List<Any>) {
        // A height of 0 means the root has not been laid out yet, so the work is posted until the
        // adapter can get a real rootHeight.
        if (binding.root.height == 0) {
            binding.root.post {
                setInitListStatus(list)
            }
        } else {
            setInitListStatus(list)
        }
    }

    /**
     * The list is set, the pager jumps to selectPos on the next frame, and a fake drag runs on the
     * frame after that.
     */
    private fun setInitListStatus(list: List<Any>) {
        adapter?.rootHeight = realBinding?.root?.height ?: 0
        adapter?.setList(list)
        realBinding?.bannerView?.post {
            realBinding?.bannerView?.setCurrentItem(viewModel.selectPos, false)
            realBinding?.bannerView?.post {
                val fakeDragTarget = realBinding?.bannerView?.viewPager2 ?: return@post
                // 假拖动 1px 后复位，100ms 后隐藏加载页并显示覆盖层
                fakeDragTarget.beginFakeDrag()
                fakeDragTarget.fakeDragBy(-1f)
                fakeDragTarget.fakeDragBy(1f)
                fakeDragTarget.endFakeDrag()
                // After 100 ms the loading views hide, the overlays show, position syncs to the
                // pager, and userScrolling turns on so that only later scroll states count as user
                // drags.
                fakeDragTarget.postDelayed({
                    realBinding?.flLoading?.let { ViewVisibilityUtils.gone(it) }
                    realBinding?.statusPage?.setLoadingVisible(false)
                    realBinding?.flAdParent?.let { ViewVisibilityUtils.visible(it) }
                    isShow = true
                    onPageChangeListener.position = realBinding?.bannerView?.viewPager2?.currentItem ?: 0
                    onPageChangeListener.userScrolling = true
                }, 100)
            }
        }
    }

    private fun showDownloadDialog() {
        val item = viewModel.downloadItem.value as? ZalleRioFeedItem
        // A second tap while the item is already downloading does nothing; otherwise a mode-1
        // sheet opens and the download starts at once.
        if (item?.status == ActionStatus.DOWNLOADING) {
            return
        }
        val dialog = UnlockBottomSheetFragment.setMode(1)
            .setTrackSpec(viewModel.buildTrackSpec(intent))
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(dialog, supportFragmentManager)
        viewModel.downloadZalleRio()
        viewModel.reportUnlockClick(intent)
        viewModel.reportUnlockedForFree(intent)
    }

    /**
     * Called from onResume, so every unit gets a load request on each resume.
     */
    private fun preloadAds() {
        UnlockEmbeddedAd.loadAd(this)
        UnlockInterstitialAd.loadAd(this)
        SecondaryEmbeddedAd.loadAd(this)
        SecondaryInterstitialAd.loadAd(this)
        FeedNativeAd.loadAd(this)
        EntryInterstitialAd.loadAd(this)
        FeedAdItem.loadAd(this)
        NativeAdPlacement.loadAd(this)
        AdPreloader.loadAd(this)
        ExtraInterstitialAd.loadAd(this)
    }

    /**
     * Posted so the reload runs on the ad container's queue; called from the page listener every
     * adRefreshCount settled drags.
     */
    fun refreshAd() {
        val activity = this
        realBinding?.adContainer?.post {
            realBinding?.adContainer?.let {
                FeedNativeAd.reloadAd(it, activity, true)
            }
        }
    }

    /**
     * Reports and then applies; success comes back through zalleRioApplied to onApplySuccessful.
     */
    override fun applyResource() {
        viewModel.reportApplyClick(intent)
        viewModel.applyCurrentZalleRio()
    }

    override fun getViewBinding(): ActivityZalleRioContentFeedBinding {
        return ActivityZalleRioContentFeedBinding.inflate(layoutInflater)
    }


    override fun getEmbeddedAd(): BannerAd {
        return UnlockEmbeddedAd
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockInterstitialAd
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    /**
     * Unlocks, reports and tells the listener a download started; later progress comes to it
     * through the downloadingProgress observer.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        viewModel.reportUnlocked(intent)
        resourceDownloadListener?.onStartDownload()
    }

    /**
     * Passing null stops progress and completion callbacks.
     */
    override fun setResourceListener(listener: ResourceDownloadListener?) {
        this.resourceDownloadListener = listener
    }

    /**
     * Any Throwable from the clipboard is printed and no toast is shown; on success a copy toast
     * is shown.
     */
    private fun copyBritenixContent(context: Context, text: String) {
        try {
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", text)
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.showToast(R.string.copy_success)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
