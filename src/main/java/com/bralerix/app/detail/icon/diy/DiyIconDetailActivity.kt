/*
 * Shows a detail page for a set of DIY icons: a banner pager of icons, a grid of apps to assign to
 * them, and a ZalleRio picker, with unlock, subscription and shortcut-install flows. newIntent
 * puts the icon and ZalleRio lists in IntentExtraStore and the ThemePackItem in the intent;
 * initViews reads them back and hands them to DiyIconDetailViewModel, whose LiveData feeds the
 * adapters. Each reward, from the rewarded ad or from the reward page opened after a load timeout,
 * goes through onAResourceUnlocked, which unlocks the banner's lock item, queues it for install
 * and moves the pager on. resourceCount, unlockedCount, unlockingIcons and toBeInstalledIcons are
 * shared state that initTopView and initBottomView read to redraw the buttons.
 */
package com.bralerix.app.detail.icon.diy

import app.icon.SetIcon
import app.icon.UnlockIcon
import app.icon.UnlockNabIcon
import app.analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import base.BindingActivity
import appinfo.AppInfoRepository
import store.IntentExtraStore
import app.util.bindClick
import com.google.android.flexbox.FlexboxLayoutManager
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.ad.loadAd2
import com.bralerix.app.ad.showAd
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconInstallViewModel
import com.bralerix.app.detail.icon.diy.adapter.DiyIconBannerAdapter
import com.bralerix.app.detail.icon.diy.adapter.DiyIconDetailAppAdapter
import com.bralerix.app.detail.icon.diy.adapter.DiyIconDetailZalleRioAdapter
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.dialog.AppSelectDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.bralerix.widget.gone
import com.bralerix.widget.invisible
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ActivityDiyIconDetailBinding
import com.tallatro.util.EventObserver
import config.AppConfig
import util.ScreenUtils
import app.extension.getParcelableExtraCompat
import app.extension.putSource
import app.extension.startActivitySafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import diyitems.AppItem
import diyitems.ZalleRioItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionRequester
import app.security.StatusBarHelper
import app.track.ins.getSpecOrNew
import app.track.ins.putSpecInBundle
import app.track.ins.putSpecInIntent
import widget.util.DeviceStatus as DisplayUtils
import widget.util.ToastUtils

/**
 * Implements ResourceUnlockHost by returning UnlockIcon as the unlock ad and UnlockNabIcon as the
 * embedded banner ad; the unlock flow itself runs through this class's own click and ad handlers.
 */
class DiyIconDetailActivity : BindingActivity<ActivityDiyIconDetailBinding>(), ResourceUnlockHost {

    private val viewModel: DiyIconDetailViewModel by viewModels()

    private val iconInstallViewModel: IconInstallViewModel by viewModels()

    private val bannerAdapter = DiyIconBannerAdapter()

    private val appAdapter = DiyIconDetailAppAdapter()

    private val zalleRioAdapter = DiyIconDetailZalleRioAdapter()

    /**
     * Starts at 1 so initTopView hides the install-all button until iconItems delivers the real
     * list size.
     */
    private var resourceCount = 1
    /**
     * Counts only rewards granted on this page instance; icons that were already unlocked when the
     * page opened do not add to it.
     */
    private var unlockedCount = 0
    /**
     * Mirrors the latest iconItems emission; reporting and refreshSubscribe work on this copy.
     */
    private val unlockingIcons = mutableListOf<DiyIconItem>()
    /**
     * Holds icons in the order they were unlocked here; onInstallAll installs exactly this list,
     * and refreshSubscribe replaces it with every icon.
     */
    private val toBeInstalledIcons = mutableListOf<DiyIconItem>()
    /**
     * Read by the success observer to decide between opening the success page and showing a toast.
     */
    private var isInstallAll = false
    /**
     * Holds the pending timeout coroutine so onAdLoaded can cancel it and a second tap does not
     * start another one.
     */
    private var timeOutTask: Job? = null
    private var onDownloadListener: ResourceDownloadListener? = null

    /**
     * Result of the reward page opened by startTimeoutAppluck. A true reward extra counts as one
     * unlock, exactly as an earned ad reward does. A non-OK result hides the loading overlay;
     * missing data changes nothing here.
     */
    private val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { intent ->
                val isReward = intent.getBooleanExtra("appluck_reward_result", false)
                if (isReward) {
                    binding.progressLoading.root.invisible()
                    onAResourceUnlocked()
                    reportAppluckReward()
                } else {
                    adShowPending = false
                    binding.progressLoading.root.invisible()
                }
            }
        } else {
            binding.progressLoading.root.invisible()
        }
    }

    /**
     * True only between an unlock tap that had to start a load and the first load result;
     * onAdLoaded shows the ad only while it is set, so a load that finishes after the user swiped
     * to another icon (onBannerSelected clears it) or after the reward page opened does not pop up
     * an ad.
     */
    private var adShowPending = false
    private val adListener: RewardAdWithLogging = object : RewardAdWithLogging() {
        override fun onAdLoaded(oid: String) {
            if (adShowPending) {
                adShowPending = false
                // Cancelling the timeout here stops the reward page from also opening on top of
                // the ad.
                timeOutTask?.cancel()
                getUnlockAd().canShow(this@DiyIconDetailActivity)
                binding.progressLoading.root.invisible()
            }
        }

        // The timeout task is left running, so if rewards are enabled the reward page can still
        // open once its delay ends.
        override fun onAdLoadError(oid: String, errorMsg: String) {
            adShowPending = false
            binding.progressLoading.root.invisible()
        }

        // Each earned reward unlocks exactly one icon, the same path the reward page's result
        // uses.
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onAResourceUnlocked()
        }
    }

    /**
     * Views and listeners are set up before the theme check, so the page can finish cleanly even
     * if the extra is missing; both the toolbar arrow and the back callback end in finish().
     */
    override fun initViews() {
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback { finish() }
        initIconBanner()
        initAppRv()
        initZalleRioRv()
        initListener()

        val theme = intent?.getParcelableExtraCompat(KEY_ITEM, ThemePackItem::class.java)
        // A missing ThemePackItem closes the page before any data is attached.
        if (theme == null) {
            finish()
            return
        }
        // Both lists are read with remove = true; an empty icon list skips attach entirely,
        // leaving the adapters without data.
        val zalleRioList: List<DiyIconZalleRioItem> = IntentExtraStore.getList(KEY_ZALLERIO_LIST, remove = true)
        val iconList: List<DiyIconItem> = IntentExtraStore.getList(KEY_ICON_LIST, remove = true)
        if (iconList.isNotEmpty()) {
            viewModel.attach(intent, theme, zalleRioList.toMutableList(), iconList.toMutableList())
        }
        // Fetched in the background and not awaited, so the unlock button can be tapped before the
        // reward config arrives.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun initObservers() {
        // Paired with removeListener in onDestroy so the shared UnlockIcon ad does not keep
        // calling into a finished page.
        getUnlockAd().addListener(adListener)
        viewModel.zalleRioItems.observe(this) {
            zalleRioAdapter.setList(it)
        }
        // Each emission resets unlockingIcons and resourceCount from the new list; for 4 icons
        // resourceCount becomes 4 and tvInstall shows a 0-of-4 counter. initBottomView runs only
        // if some item has isSelect set.
        viewModel.iconItems.observe(this) {
            binding.bannerView.create(it)
            unlockingIcons.clear()
            unlockingIcons.addAll(it)
            resourceCount = it.size
            initTopView()
            it.firstOrNull { item -> item.isSelect }?.let { pos ->
                initBottomView(pos)
            }
        }
        viewModel.appItems.observe(this) {
            appAdapter.setList(it)
        }
        // After a 200 ms delay, an install-all or a page with a single icon opens the success page
        // and finishes; otherwise the page stays and only a toast shows, e.g. applying one icon on
        // a 3-icon page.
        iconInstallViewModel.successEvent.observe(this, EventObserver { icons ->
            lifecycleScope.launch {
                delay(200L)
                if (isInstallAll || resourceCount == 1) {
                    startActivity(
                        IconInstallSuccessActivity.createIntent(
                            this@DiyIconDetailActivity,
                            icons,
                            TrackSpec(),
                        ),
                    )
                    finish()
                } else {
                    ToastUtils.showToast(R.string.shortcut_success)
                }
            }
        })
        // An app picked in AppSelectDialogFragment comes back as this fragment result; a missing
        // package name or unknown app info is ignored.
        supportFragmentManager.setFragmentResultListener(
            "app_select_result",
            this,
        ) { _, bundle ->
            val packageName = bundle.getString("app_select_package") ?: return@setFragmentResultListener
            val appInfo = AppInfoRepository.getAppInfo(packageName) ?: return@setFragmentResultListener
            bannerAdapter.updateAppInfo(appInfo)
            appAdapter.updateAppInfo(appInfo)
            zalleRioAdapter.updateAppInfo(appInfo)
        }

        lifecycleScope.launch {
            // Collected only while the page is at least STARTED, so the permission dialog is never
            // shown from the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                iconInstallViewModel.showIconPermission.collect {
                    if (it) {
                        GeneralDialogFragment
                            .setContent(getString(R.string.shortcut_permission))
                            .setNegativeText(getString(R.string.dialog_cancel))
                            .setNegativeClick {
                                return@setNegativeClick true
                            }
                            .setPositiveText(getString(R.string.action_ok))
                            .setPositiveColor(R.color.font_create_positive_text_color)
                            .setPositiveClick {
                                // The flag is set before PermissionRequester opens the permission
                                // screen, so IconInstallViewModel knows that screen was opened for
                                // this install.
                                iconInstallViewModel.startPermissionActivity = true
                                PermissionRequester.requestPermission(this@DiyIconDetailActivity)
                                return@setPositiveClick true
                            }
                            .create()
                            .showAllowingStateLoss(supportFragmentManager, "shortcut_permission")
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Empty results are ignored; a multi-icon install-all reports against the whole
                // icon list, while anything else, including install-all with a single queued icon,
                // reports only the first item.
                iconInstallViewModel.installSuccess.collect { items ->
                    if (items.isEmpty()) return@collect
                    if (isInstallAll && items.size > 1) {
                        viewModel.reportApplied(intent, unlockingIcons, items)
                        EventTracker.trackIconInstall()
                    } else {
                        viewModel.reportApplied(intent, items.first())
                        EventTracker.trackIconInstall()
                    }
                }
            }
        }
    }

    /**
     * Subscription or the item's own unlocked flag counts as unlocked; refreshSubscribe passes no
     * item, so there only subscription decides. The locked branch also hides the loading overlay.
     */
    private fun initBottomView(curItem: DiyIconItem? = null) {
        val unlocked = Subscribe2.isSubscribed() || curItem?.icon?.unlocked == true
        if (unlocked) {
            binding.tvUnlockTitle.setText(getString(R.string.unlock_icon_successfully))
            binding.llUnlockContent.gone()
            binding.btnApply.visible()
        } else {
            binding.tvUnlockTitle.setText(getString(R.string.ad_unlock_icon))
            binding.llUnlockContent.visible()
            binding.progressLoading.root.gone()
            binding.btnApply.gone()
        }
    }

    private fun initListener() {
        // The VIP spec is tagged with source icon_edit_page and attached both through createIntent
        // and putSpecInIntent.
        binding.llUnlockVip.setOnClickListener {
            val spec = viewModel.buildVipTrackSpec(intent)
            spec.putExtra("source", "icon_edit_page")
            val subscribeIntent = SubscribeActivity.createIntent(this, spec)
            subscribeIntent.putSpecInIntent(spec)
            startActivitySafely(subscribeIntent)
        }
        // A ready ad is shown at once; otherwise the loading overlay shows, the pending flag is
        // set, a load starts and the timeout fallback is armed. The click is reported in both
        // cases.
        binding.btnUnlockAd.setOnClickListener {
            getUnlockAd().apply {
                if (isReady()) {
                    canShow(this@DiyIconDetailActivity)
                } else {
                    showUnlockTaskLoading()
                    adShowPending = true
                    loadAd2(this@DiyIconDetailActivity)
                    startTimeoutAppluck()
                }
            }
            viewModel.reportUnlockClick(intent)
        }
        // Does nothing unless the selected banner item is unlocked or the user is subscribed;
        // isInstallAll is cleared so the success path depends on resourceCount alone.
        binding.btnApply.bindClick {
            val curItem = bannerAdapter.getSelectItem()
            if (curItem == null) return@bindClick
            if (curItem.icon.unlocked || Subscribe2.isSubscribed()) {
                isInstallAll = false
                iconInstallViewModel.installShortcut(this, curItem)
                viewModel.reportApplyClick(intent, curItem)
            }
        }
        // Needs a subscription or at least one unlock on this page; onInstallAll then checks the
        // queue itself.
        binding.tvInstall.bindClick {
            if (Subscribe2.isSubscribed() || unlockedCount > 0) {
                isInstallAll = true
                onInstallAll()
            }
        }
    }

    private fun initIconBanner() {
        val indicatorView = binding.indicatorView
        indicatorView.visible()
        // Widths are scaled from a 360-unit design: on a 1080 px screen revealWidth is 1080 * 15 /
        // 360 = 45 and realWidth is 1080 * 122 / 360 = 366, with integer division.
        val scrollWidth = ScreenUtils.getScreenWidth(AppInstance.getInstance().context)
        val revealWidth = scrollWidth * 15 / 360
        val realWidth = scrollWidth * 122 / 360
        if (AppConfig.DEV) { Log.d(TAG, "initIconBanner() -> realWidth=$realWidth") }

        binding.bannerView
            .apply {
                setIndicatorSliderGap(DisplayUtils.dpToPxRounded(10)).setIndicatorSlideMode(2)
                setIndicatorStyle(4)
                setIndicatorView(indicatorView)
                setIndicatorSliderColor(
                    ContextCompat.getColor(
                        this@DiyIconDetailActivity,
                        R.color.diy_icon_banner_indicator_default,
                    ),
                    ContextCompat.getColor(
                        this@DiyIconDetailActivity,
                        R.color.diy_icon_banner_indicator_select,
                    ),
                )
                setIndicatorHeight(DisplayUtils.dpToPxRounded(4))
                setIndicatorSliderWidth(DisplayUtils.dpToPxRounded(10), DisplayUtils.dpToPxRounded(10))
                setPageMargin(revealWidth)
                setScrollDuration(200)
                setRevealWidth(realWidth, realWidth)
                setPageStyle(8, 0.75f)
                setLifecycleRegistry(this@DiyIconDetailActivity.lifecycle)
                setRoundCorner(0)
                setCanLoop(false)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        onBannerSelected(position)
                    }
                })
                // Tapping a side page scrolls it into the centre; tapping the current page does
                // nothing.
                setOnPageClickListener { _, position ->
                    if (position != realBinding?.bannerView?.currentItem) {
                        realBinding?.bannerView?.setCurrentItem(position, true)
                    }
                }
            }
            .setAdapter(bannerAdapter)
    }

    private fun initAppRv() {
        binding.tvGroupApp.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_heart_pink,
            0,
            0,
            0,
        )
        binding.rvApp.apply {
            // Five columns with one span per item, so every app cell takes an equal fifth of the
            // row.
            val layoutManager =
                GridLayoutManager(context, 5).apply {
                    spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return 1
                            }
                        }
                }
            setLayoutManager(layoutManager)
            appAdapter.onItemClick = {
                onAppItemClick(it)
            }
            // With no item animator, the updateAppInfo and setSelectItem refreshes redraw in place
            // without change animations.
            itemAnimator = null
            adapter = appAdapter
        }
    }

    private fun initZalleRioRv() {
        binding.tvGroupFont.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_heart_pink,
            0,
            0,
            0,
        )
        binding.rvZalleRio.apply {
            val layoutManager =
                FlexboxLayoutManager(context).apply {
                    flexDirection = 0
                    justifyContent = 0
                    alignItems = 2
                }
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            // Applies the chosen ZalleRio and reports the click each time.
            zalleRioAdapter.onItemClick = {
                onZalleRioItemClick(it)
                viewModel.reportCfClick(intent)
            }
            adapter = zalleRioAdapter
        }
    }

    /**
     * For resourceCount 3: with 0 unlocked the button is grey with a 0-of-3 counter, with 1 or 2
     * it has a white stroke and counter, and with 3 unlocked or a subscription it is filled and
     * reads install all. If unlockedCount ever exceeds resourceCount, no branch matches and the
     * previous look stays.
     */
    private fun initTopView() {
        if (resourceCount <= 1) {
            binding.tvInstall.gone()
        } else {
            binding.tvInstall.visible()
            if (unlockedCount == resourceCount || Subscribe2.isSubscribed()) {
                binding.tvInstall.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.bg_shape_corners_12_first, null)
                binding.tvInstall.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                binding.tvInstall.text = getString(R.string.diy_icon_install_all)
            } else if (unlockedCount == 0) {
                binding.tvInstall.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.bg_shape_corners_12_d8d8d8, null)
                binding.tvInstall.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                binding.tvInstall.text = String.format(getString(R.string.diy_icon_install_number), unlockedCount, resourceCount)
            } else if (unlockedCount < resourceCount) {
                binding.tvInstall.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.bg_shape_corners_12_white_stroke_first_, null)
                binding.tvInstall.setTextColor(ResourcesCompat.getColor(resources, R.color.btn_first_common_color, null))
                binding.tvInstall.text = String.format(getString(R.string.diy_icon_install_number), unlockedCount, resourceCount)
            }
        }
    }

    /**
     * The counter rises before the lock item is looked up. The item is then unlocked in the view
     * model and locally, reported, queued for install, and the top and bottom views are redrawn; a
     * negative next-lock position means none are left, and the pager stays put.
     */
    private fun onAResourceUnlocked() {
        unlockedCount++
        val item: DiyIconItem = bannerAdapter.getLockItem() ?: return
        viewModel.unlockIcon(item.icon)
        item.icon.unlocked = true
        viewModel.reportUnlocked(intent, unlockingIcons)
        toBeInstalledIcons.add(item)
        initTopView()
        initBottomView(item)
        val pos = bannerAdapter.getNextLockPos()
        if (pos >= 0) {
            binding.bannerView.setCurrentItem(pos, true)
        }
    }

    /**
     * Any click value other than an AppItem opens AppSelectDialogFragment, whose choice comes back
     * through the app_select_result listener.
     */
    private fun onAppItemClick(item: Any?) {
        if (item is AppItem) {
            bannerAdapter.updateAppInfo(item.appInfo)
            appAdapter.setSelectItem(item.appInfo)
            zalleRioAdapter.updateAppInfo(item.appInfo)
        } else {
            AppSelectDialogFragment().showAllowingStateLoss(supportFragmentManager, "app_select")
        }
    }

    private fun onBannerSelected(position: Int) {
        val curItem = bannerAdapter.getItem(position) ?: return
        // The selection is applied 200 ms after the page settles, posted on the banner view; the
        // realBinding check skips it if the view has since been released.
        realBinding?.bannerView?.postDelayed({
            if (realBinding == null) return@postDelayed
            bannerAdapter.setSelect(position)
            appAdapter.updateAppInfo(curItem.icon.appInfo)
            zalleRioAdapter.updateAppInfo(curItem.icon.appInfo, curItem.zalleRio)
            initBottomView(curItem)
        }, 200L)

        // Cleared at once, so an ad still loading for the previous icon is not shown when it
        // arrives.
        adShowPending = false
    }

    private fun onZalleRioItemClick(item: ZalleRioItem) {
        // The ZalleRio resource is applied to the banner preview, and the picker marks the item
        // selected.
        bannerAdapter.updateZalleRio(item.zalleRio.resource)
        zalleRioAdapter.setSelect(item)
    }

    private fun onInstallAll() {
        // Requires a non-empty queue in which every icon has an app assigned; otherwise a toast
        // shows and nothing installs.
        if (toBeInstalledIcons.isEmpty() || !toBeInstalledIcons.all { it.icon.appInfo != null }) {
            ToastUtils.showToast(R.string.icon_alert)
            return
        }
        // A single queued icon uses the single-shortcut install, so the installSuccess list has
        // one item and is reported through the single-item branch.
        if (toBeInstalledIcons.size == 1) {
            iconInstallViewModel.installShortcut(this, toBeInstalledIcons.first())
        } else {
            iconInstallViewModel.installAllShortCut(this, toBeInstalledIcons)
        }
        viewModel.reportInstallAllClick(intent, unlockingIcons, toBeInstalledIcons)
    }

    private fun refreshSubscribe() {
        // Runs from onResume, so returning from the subscribe page marks every icon unlocked and
        // queues them all; without a saved subscribed state nothing changes.
        if (Subscribe2.isStateSaved() && Subscribe2.isSubscribed()) {
            toBeInstalledIcons.clear()
            unlockingIcons.forEach { it.icon.unlocked = true }
            toBeInstalledIcons.addAll(unlockingIcons)
            initTopView()
            initBottomView()
        }
    }

    private fun reportAppluckReward() {
        val spec = getAppluckTrackSpec()
        AppluckTracker.trackReward(spec)
    }

    private fun getAppluckTrackSpec(): TrackSpec {
        // Tags the spec with enter_type reward_video_timeout and the unlock ad's id, for both the
        // reward page and its reward report.
        val spec = intent.getSpecOrNew()
        spec.putExtra("enter_type", "reward_video_timeout")
        spec.putExtra("oid", getUnlockAd().adId)
        return spec
    }

    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.visible()
    }

    // Opens the Appluck reward page if the rewarded ad has not been shown within the configured timeout.
    private fun startTimeoutAppluck() {
        // With rewards disabled there is no fallback, and the user waits on the ad load alone.
        if (!AppluckRewardManager.isRewardEnabled()) {
            return
        }
        if (timeOutTask?.isActive == true) {
            return
        }
        timeOutTask = lifecycleScope.launch {
            delay(AppluckRewardManager.getRewardTimeout())
            // After the delay the page opens only if the screen is on; adShowPending is cleared
            // first so a late ad load does not show over it.
            if (ScreenUtils.isScreenOn(AppInstance.getInstance().context)) {
                adShowPending = false
                AppluckRewardManager.launchRewardPage(
                    this@DiyIconDetailActivity,
                    requestLauncher,
                    getUnlockAd().adId,
                    getAppluckTrackSpec(),
                )
            }
        }
    }

    override fun getViewBinding() = ActivityDiyIconDetailBinding.inflate(layoutInflater)

    fun getResourcePage(): FragmentActivity = this

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        onDownloadListener = listener
    }

    override fun getEmbeddedAd(): BannerAd {
        return UnlockNabIcon
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockIcon
    }

    override fun applyResource() {
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_icon_successfully)
    }

    override fun unlockResource() {
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy, while the ad object is still reachable
        // from this page.
        getUnlockAd().removeListener(adListener)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        iconInstallViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The subscription refresh runs first, so buttons are correct before the install view
        // model resumes, the embedded ad is shown in adContainer and SetIcon is preloaded.
        refreshSubscribe()
        iconInstallViewModel.onResume(this)
        getEmbeddedAd().showAd(binding.adContainer, this, true)
        SetIcon.loadAd2(this)
    }

    override fun initStatusBar() {
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
    }

    companion object {
        private const val KEY_ITEM = "item"
        const val KEY_ZALLERIO_LIST = "zallerio_list"
        const val KEY_ICON_LIST = "icon_list"

        const val TAG = "DiyIconDetailActiviy"

        /**
         * The lists travel through IntentExtraStore under the keys initViews reads, not as intent
         * extras; source is added only when non-null, and a null item makes initViews finish the
         * page.
         */
        fun newIntent(
            context: Context,
            zalleRioList: List<DiyIconZalleRioItem>,
            iconList: List<DiyIconItem>,
            trackSpec: TrackSpec,
            item: ThemePackItem?,
            source: String?,
        ): Intent {
            val store = IntentExtraStore
            store.put(KEY_ZALLERIO_LIST, zalleRioList)
            store.put(KEY_ICON_LIST, iconList)
            val intent = Intent(context, DiyIconDetailActivity::class.java)
            val bundle = bundleOf()
            bundle.putSpecInBundle(trackSpec)
            intent.putExtras(bundle)
            if (source != null) {
                intent.putSource(source)
            }
            intent.putExtra(KEY_ITEM, item)
            return intent
        }
    }
}
