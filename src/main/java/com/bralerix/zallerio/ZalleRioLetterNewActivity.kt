/*
 * Shows a detail screen for one resource, with a tab row of sibling resources above a banner pager
 * of letter previews and an action button below. Callers build the launch intent with newIntent,
 * and initViews reads it, together with a shared list from IntentExtraStore, before handing
 * everything to the view model. Selecting a tab updates the view model, refreshes the banner
 * adapter and may reload the native ad. Scrolling past either end of the banner selects the
 * neighbouring tab. Unlocking and downloading run through UnlockBottomSheetFragment, which calls
 * back through the ResourceUnlockHost methods and the listener stored by setResourceListener.
 */
package com.bralerix.zallerio

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.loadAd
import com.bralerix.app.ad.preload
import com.bralerix.app.ad.reloadAd
import com.bralerix.app.ad.show
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.view.banner.BannerView
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.LetterPreviewAdapter
import com.bralerix.zallerio.ui.viewmodel.ZalleRioLetterNewViewModel
import com.bralerix.modularization.ZalleRio
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityZalleRioLetterNewBinding
import com.tallatro.util.EventObserver
import store.IntentExtraStore
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import util.callback.OnPageChangeListener as BannerPageChangeListener
import util.callback.StateListener
import app.track.ins.ZalleRioTracker
import app.track.ins.LetterDetailTracker
import app.track.ins.ResType
import lr.StringUtils
import app.analytics.EventTracker
import util.DisplayUtil.dpToPx
import nd.AdPreloader
import nd.EmbeddedAdPlacement
import nd.BritenixListItem
import nd.NativeAdPlacement
import nd.UnlockAdPlacement
import app.security.ShareHelper
import config.RemoteConfig
import ug.ActionStatus
import app.extension.startActivitySafely

/**
 * Acts as the ResourceUnlockHost for the unlock sheet, supplying its ads, its success title and a
 * place to register a download listener.
 */
class ZalleRioLetterNewActivity : BindingActivity<ActivityZalleRioLetterNewBinding>(), ResourceUnlockHost {
    private val viewModel by viewModels<ZalleRioLetterNewViewModel>()
    /**
     * Set to true only by the scroll-limit listener just before it selects a neighbouring tab, so
     * that updateLetterZalleRio skips the fake drag. It is cleared again at the end of every
     * update.
     */
    private var isTabSelectedByDrag: Boolean = false
    /**
     * Filled from the key_source extra (or empty if that is missing) and passed into every
     * tracking spec built here.
     */
    private var reportPageName = ""
    /**
     * Counts calls to switchNativeAd while the remote flag is positive; used modulo that flag.
     */
    private var tabSwitchTimes = 0
    /**
     * One adapter instance is shared by initLetterBanner and updateLetterZalleRio, so swapping its
     * resource changes what the banner shows.
     */
    private val bannerAdapter = LetterPreviewAdapter()

    companion object {
        // Only key_resource and key_source are set directly; every other extra that initViews
        // reads must come through params. Params whose values are not Int, String or Boolean are
        // dropped without notice. A null source becomes ResType.COOL_FONT.typeName.
        @JvmStatic
        fun newIntent(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String? = null,
            params: Map<String, Any>,
        ): Intent {
            val intent = Intent(context, ZalleRioLetterNewActivity::class.java).apply {
                putExtra("key_resource", zalleRioResource)
                putExtra("key_source", source ?: ResType.COOL_FONT.typeName)
                params.forEach { param ->
                    when (val value = param.value) {
                        is Int -> putExtra(param.key, value)
                        is String -> putExtra(param.key, value)
                        is Boolean -> putExtra(param.key, value)
                    }
                }
            }
            return intent
        }

        // An overload without a source parameter, because JvmStatic callers from Java cannot use
        // the default argument; it passes null, which turns into the default type name.
        @JvmStatic
        fun newIntent(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            params: Map<String, Any>,
        ): Intent = newIntent(
            context = context,
            zalleRioResource = zalleRioResource,
            source = null,
            params = params,
        )
    }

    /**
     * Appends one tab per entry and never clears existing tabs. A tab is added as selected when
     * its mPreview equals the given resource's, and that selection fires onTabSelected if the
     * listener is already registered.
     */
    private fun addTabView(zalleRio: ZalleRioResouce?, zalleRioList: List<ZalleRioResouce>) {
        for (cFont in zalleRioList) {
            val tab = binding.tabLayout.newTab()
            tab.setCustomView(R.layout.tab_letter_zallerio_item)
            tab.text =
                ZalleRio.getInstance().getZalleRioString(cFont.preview, cFont)
            binding.tabLayout.addTab(tab, cFont.mPreview == zalleRio?.mPreview)
        }
    }

    /**
     * Calls BritenixListItem.show before finishing; both the close button and the back callback
     * come through here.
     */
    private fun finishActivity() {
        BritenixListItem.show(this)
        finish()
    }

    /**
     * Points the adapter at the resource, applies the gallery spacing in dp converted to px, and
     * keeps 3 pages on each side alive.
     */
    private fun initLetterBanner(zalleRio: ZalleRioResouce?) {
        val bannerView = binding.bannerView
        bannerAdapter.zalleRioResource = zalleRio
        bannerView.setAdapter(bannerAdapter)
        bannerView.viewPager2.offscreenPageLimit = 3
        bannerView.setBannerGalleryEffect(
            dpToPx(30).toInt(),
            dpToPx(30).toInt(),
            dpToPx(40).toInt(),
            1.0f,
            false,
        )
        bannerView.addOnPageChangeListener(
            object : BannerPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                // Only page selection matters here; each selected page may trigger a native ad
                // reload.
                override fun onPageSelected(position: Int) {
                    switchNativeAd()
                }
            }
        )
        // The view model must already have been attached for this list to be filled.
        val zalleRioLetters = viewModel.zalleRioLetters
        val letterPosition = intent.getIntExtra("key_letter_position", 0)
        bannerAdapter.setList(zalleRioLetters)
        // The start page is shifted by one, so key_letter_position 0 opens banner item 1. It is
        // posted to run after the list is set, and it goes through realBinding so that nothing
        // happens if the binding is gone.
        bannerView.viewPager2.post {
            realBinding?.bannerView?.setCurrentItem(letterPosition + 1, false)
        }
    }

    /**
     * The listener is registered before the tabs are added, so a tab added as selected already
     * reaches onZalleRioSelected.
     */
    private fun initTabLayout(zalleRio: ZalleRioResouce?, zalleRioList: List<ZalleRioResouce>) {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab maps to position -1, and onZalleRioSelected ignores a null lookup
                // result.
                onZalleRioSelected(viewModel.findZalleRioResourceByPosition(tab?.position ?: -1))
                // The bold or normal text style marks only the selected tab's text.
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.BOLD)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.NORMAL)
                }
            }
        })
        addTabView(zalleRio, zalleRioList)
        // 切换tab
        val index = zalleRioList.indexOf(zalleRio)
        // indexOf returns -1 for a missing resource, and index 0 is skipped as well. A positive
        // index is selected in a posted runnable.
        if (index > 0) {
            binding.root.post {
                realBinding?.tabLayout?.getTabAt(index)?.select()
            }
        }
    }

    /**
     * Runs when the view model's zalleRioApplied event fires. It opens the tryout screen with this
     * page name, broadcasts the close action and finishes.
     */
    private fun onApplySuccessful() {
        // viewModel.zalleRioResource is read at apply time, so it reflects the font chosen from
        // the tabs.
        val resouce = (viewModel.zalleRioResource)
        val trackSpec = TrackSpec().apply {
            pageName = reportPageName
        }
        startActivitySafely(TryoutZalleRioActivity.newIntent(this, trackSpec))
        LetterDetailTracker.trackApply(ZalleRioTracker.buildTrackSpec(reportPageName, resouce))
        sendCloseBroadcast()
        finish()
    }

    private fun onClickAction() {
        // A null status falls through to the else branch, which applies the resource.
        when (viewModel.zalleRioStatus.value ?: ActionStatus.APPLY) {
            ActionStatus.ADD -> {
                showDownloadDialog()
            }
            // Taps are ignored while a download is running.
            ActionStatus.DOWNLOADING -> {
            }
            ActionStatus.LOCKED -> {
                val trackSpec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource)
                // The unlock sheet in mode 0 is shown for locked resources, while
                // showDownloadDialog uses mode 1.
                UnlockBottomSheetFragment
                    .setMode(0)
                    .setTrackSpec(trackSpec)
                    .setOutCancelWithDownload(true)
                    .newInstance(this)
                    .also {
                        UnlockBottomSheetFragment.showUnlockSheet(it, supportFragmentManager)
                    }
                LetterDetailTracker.trackUnlockClick(ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource))
            }
            else -> {
                applyResource()
            }
        }
    }

    /**
     * A null result from the position lookup stops here, before any state changes.
     */
    private fun onZalleRioSelected(resource: ZalleRioResouce?) {
        if (resource == null) return
        viewModel.selectedZalleRio(resource)
        updateLetterZalleRio(resource)
        switchNativeAd()
    }

    private fun preloadAds() {
        AdPreloader.preload(this@ZalleRioLetterNewActivity)
        BritenixListItem.preload(this@ZalleRioLetterNewActivity)
    }

    private fun sendCloseBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this process on the
        // same action get it.
        val intent = Intent("action_finish_cool_font_content")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * The sheet is shown and the download starts at the same time. Progress reaches the sheet
     * through the downloadingProgress observer and the registered listener.
     */
    private fun showDownloadDialog() {
        UnlockBottomSheetFragment.setMode(1)
            .setTrackSpec(ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource))
            .setOutCancelWithDownload(true)
            .newInstance(this)
            .also {
                UnlockBottomSheetFragment.showUnlockSheet(it, supportFragmentManager)
            }
        viewModel.downloadZalleRio()
        LetterDetailTracker.trackUnlock(ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource))
    }

    private fun switchNativeAd() {
        // A missing, unparseable or non-positive config value disables reloads. Because of the
        // short-circuit, the counter then never advances.
        val tabSwitchTimesFlag = RemoteConfig.getInstance().getString("letter_detail_native_config")?.let { StringUtils.parseIntOrNull(it) } ?: 0
        // With a flag of 3, calls with counter values 0 and 3 reload, while 1 and 2 do not.
        if (tabSwitchTimesFlag > 0 && (tabSwitchTimes++ % tabSwitchTimesFlag) == 0) {
            NativeAdPlacement.reloadAd(binding.adContainer, this, true)
        }
    }

    /**
     * The three posted steps run in queue order: first hide the pager and rebind the adapter, then
     * the optional fake drag, then show the pager again after 16 ms.
     */
    private fun updateLetterZalleRio(zallerio: ZalleRioResouce?) {
        binding.root.post {
            realBinding?.let {
                ViewVisibilityUtils.hide(it.bannerView.viewPager2)
                bannerAdapter.zalleRioResource = zallerio
                bannerAdapter.notifyDataSetChanged()
            }
        }
        if (!isTabSelectedByDrag) {
            // 模拟拖动到下一个视图，再拖到当前的接口，滚动过程中调用一些回调函数，触发视图的更新
            binding.root.post {
                realBinding?.bannerView?.apply {
                    viewPager2?.apply {
                        beginFakeDrag()
                        // The two drags of -1 and +1 pixel cancel out, so the page does not move.
                        fakeDragBy(-1f)
                        fakeDragBy(1f)
                        endFakeDrag()
                    }
                }
            }
        }
        binding.root.postDelayed({
            realBinding?.bannerView?.viewPager2?.let {
                ViewVisibilityUtils.show(it)
            }
        }, 16)

        // This runs synchronously, before the posted steps. That is harmless because the check
        // above has already been made.
        isTabSelectedByDrag = false
    }

    /**
     * Called from the unlock sheet and from the action button's default branch. Success is
     * reported later through zalleRioApplied.
     */
    override fun applyResource() {
        viewModel.applyCurrentZalleRio()
        LetterDetailTracker.trackApplyClick(ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource))
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        super.initObservers()
        // A value of 100 reports both progress and completion. Values above 100 only report
        // completion, and negative values are ignored.
        viewModel.downloadingProgress.observe(this) { progress ->
            if (progress in 0..100) {
                resourceDownloadListener?.onProgress(progress)
            }
            if (progress >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        // The button label follows the status. A null status or any status not listed gets the
        // apply label, which matches onClickAction's fallback.
        viewModel.zalleRioStatus.observe(this) { status ->
            when (status) {
                ActionStatus.ADD -> {
                    binding.tvAction.text = getText(R.string.download_all_letters)
                }
                ActionStatus.DOWNLOADING -> {
                    binding.tvAction.text = getText(R.string.downloading)
                }
                ActionStatus.LOCKED -> {
                    binding.tvAction.text = getText(R.string.unlock_all_letters)
                }
                else -> {
                    binding.tvAction.text = getText(R.string.apply_all_letters)
                }
            }
        }
        // Each emission appends tabs for the new list, with the current resource preselected.
        viewModel.items.observe(this) {
            val zalleRioResource = viewModel.zalleRioResource
            addTabView(
                zalleRio = zalleRioResource,
                zalleRioList = it,
            )
        }
        viewModel.zalleRioApplied.observe(this, EventObserver { onApplySuccessful() })
        // 滑动到第一个或最后一个时切换到相邻的 tab
        binding.bannerView.addOnScrollLimitListener(
            object : StateListener {
                override fun onShow() {
                    val index = binding.tabLayout.selectedTabPosition + 1
                    if (index < binding.tabLayout.tabCount) {
                        isTabSelectedByDrag = true
                        binding.tabLayout.getTabAt(index)?.select()
                    }
                }

                override fun onHide() {
                    val index = binding.tabLayout.selectedTabPosition - 1
                    if (index >= 0) {
                        isTabSelectedByDrag = true
                        binding.tabLayout.getTabAt(index)?.select()
                    }
                }
            },
        )
        LimitUnlockManager.statusData.observe(this) { event ->
            event.peekContent()?.let {
                if (it.mode == 1) {
                    viewModel.updateStatusIfLimitLocked()
                } else if (it.mode == 3) {
                    viewModel.updateStatusIfLimitOverTime()
                }
            }
        }
        binding?.ivClose?.setOnClickListener {
            LetterDetailTracker.trackCloseClick(ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource))
            finishActivity()
        }
        binding?.ivShare?.setOnClickListener {
            ShareHelper.shareText(
                this,
                getString(R.string.cool_font_share_content),
            )
            LetterDetailTracker.trackShareClick(ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource))
        }
        binding?.tvAction?.setOnClickListener {
            onClickAction()
        }
        // This callback is always enabled, so system back also goes through finishActivity.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun initViews() {
        // The resource is read as Serializable, matching the extra written in newIntent.
        val resource = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        val mSource = intent.getStringExtra("key_source")
        reportPageName = mSource ?: ""
        // remove = false leaves the list in the store after it is read.
        val cfList: List<ZalleRioResouce> = IntentExtraStore.getList("kv_cool_font_list", remove = false)
        val cfCategoryKey = intent.getStringExtra("extra_cool_font_category_key")
        // The screen closes at once without a resource, a non-empty list or a category key. The
        // return keeps the code below from using them.
        if (resource == null || cfList.isEmpty() || cfCategoryKey.isNullOrEmpty()) {
            finish()
            return
        }
        val offset = intent.getIntExtra("extra_cool_font_offset", 0)
        val isMix = intent.getBooleanExtra("extra_is_mix", false)
        // This must run before the tab and banner setup, because both read data from the view
        // model.
        viewModel.attachResource(resource, cfCategoryKey, cfList, offset, isMix)
        initTabLayout(resource, cfList)
        initLetterBanner(resource)
        AdPreloader.show(this)
        LetterDetailTracker.trackShow(ZalleRioTracker.buildTrackSpec(reportPageName, resource))
        EventTracker.trackLetterDetailShown()
    }

    /**
     * The native ad is loaded on every resume, and the subscription status is rechecked in case it
     * changed while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        NativeAdPlacement.loadAd(
            binding.adContainer,
            this,
        )
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    /**
     * Starts the unlock in the view model, then tells the registered listener that a download has
     * begun.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        resourceDownloadListener?.onStartDownload()
        LetterDetailTracker.trackUnlock(ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource))
    }

    override fun getViewBinding(): ActivityZalleRioLetterNewBinding {
        return ActivityZalleRioLetterNewBinding.inflate(layoutInflater)
    }

    /**
     * Returns this activity itself as the page that hosts the resource.
     */
    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockAdPlacement
    }

    override fun getEmbeddedAd(): BannerAd {
        return EmbeddedAdPlacement
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    /**
     * Set by setResourceListener and may be null. The progress observer uses safe calls, so
     * updates are dropped while no listener is set.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }
}
