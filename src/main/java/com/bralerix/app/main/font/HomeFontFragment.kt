/*
 * Shows a tabbed home screen of font categories in a ViewPager2 linked to a TabLayout, filled from
 * HomeFontViewModel's category list. A bottom setup bar moves down out of view while a list
 * scrolls and returns when scrolling stops. initViews builds the pager and click handlers.
 * initObservers wires view-model, subscription and unlock LiveData, then starts the category
 * fetch. onResume refreshes subscription and voucher views, reapplies any pending launch tab and
 * checks keyboard setup. A launch Bundle stored by onLaunchHomeEntry is consumed once by
 * setTargetTab, and tab page-show reports are deduplicated in tabShowRecord until the next resume.
 */
package com.bralerix.app.main.font

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.TabSelectListener
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.coolfonts.ZalleRioTimerBehavior
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.UnlockTrackHelper
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.zallerio.ui.fragment.ZalleRioListFragment
import com.bralerix.mix.list.MixListFeedHost
import com.bralerix.mix.list.MixResourceListFragment
import com.bralerix.recommend.RecommendActivity
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.bralerix.widget.setVisible
import com.synovik.inputmethod.databinding.FragmentFontBinding
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import app.extension.startActivitySafely
import app.track.ins.ThemePackTrack
import app.track.ins.getSpecFromBundle
import app.util.Event
import app.util.bindClick
import app.util.runIfAddedAndStarted
import valtara.placement.HomepageBoNab
import ads.ResumeAd
import zallerio.ZalleRioNavigator
import adunit.AdManager
import adunit.UnlockAd
import adunit.ApplyAd
import adunit.DetailAd
import adunit.DetailBannerAd
import widget.util.PreferenceHelper
import ime.InputMethodChecker
import config.RemoteConfig
import feature.FeatureSwitch
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch
import com.bralerix.app.ad.loadAdWithCallback

/**
 * As TabSelectListener it expands the app bar when its main tab is selected. As MixListFeedHost it
 * supplies AdManager as the feed ad, the coolfonts_page report names, and scroll-state callbacks
 * that drive the bar animation.
 */
class HomeFontFragment : MainTabFragment<FragmentFontBinding>(), TabSelectListener, MixListFeedHost {

    /**
     * Created in initViews; setTargetTab and setCurrentTab return early while it is still null.
     */
    private var pagerAdapter: HomeFontPagerAdapter? = null
    private val viewModel: HomeFontViewModel by viewModels()
    /**
     * Holds the bar's running animation so playAnimate can cancel it before starting another; it
     * is reset to null when an animation ends.
     */
    private var currentAnimator: ViewPropertyAnimator? = null
    /**
     * Public, so other code can set it too; checkAutoZalleRioDetail reads it and resets it to
     * false.
     */
    var showActivate = false
    /**
     * Set by onLaunchHomeEntry and cleared on its first read, so a launch target tab is applied at
     * most once.
     */
    private var pendingLaunchExtra: Bundle? = null
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFontBinding {
        return FragmentFontBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        pagerAdapter = HomeFontPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // The adapter also receives tab selection callbacks; the !! cannot fail because the
        // adapter was assigned two lines above.
        binding.tabLayout.addOnTabSelectedListener(pagerAdapter!!)
        // Each tab gets the custom category layout and its title from the adapter; attach runs
        // after the adapter is set, so tabs mirror the pager's pages.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_fonts_category)
            tab.text = pagerAdapter?.getTitle(position)
        }.attach()
        // On every page change it reports the page (at most once per tab between resumes) and
        // shows or hides the DIY button for the new position.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportPageShow()
                checkDiyZalleRioAction(position)
            }
        })
        // The selected tab's report page name is passed to the recommend screen as its source.
        binding.fbRecommend.bindClick(listener = {
            startActivity(
                RecommendActivity.createIntent(requireContext(),
                    from = viewModel.getReportPageName(binding.tabLayout.selectedTabPosition))
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
        })
        binding.ivMine.bindClick(listener = {
            startActivity(MineActivity.createIntent(requireContext()))
        })
        binding.tvVoucher.bindClick(300, listener = {
            startActivity(VoucherActivity.newIntent(requireContext()))
        })
        initVipBarView()
    }

    override fun initObservers() {
        super.initObservers()
        binding.clSubscribeNew.setOnClickListener {
            startActivity(
                SetupKeyboardActivity.createIntent(
                    it.context,
                    Bundle()
                )
            )
            // Marks that setup was launched from here. When the fragment resumes and setup is no
            // longer required, checkSetupStatus reaches checkAutoZalleRioDetail once.
            showActivate = true
        }

        binding.ivSubscribe.setOnClickListener {
            val spec = viewModel.buildSubscribeTrackSpec(binding.tabLayout.selectedTabPosition)
            requireActivity().startActivitySafely(SubscribeActivity.createIntent(requireActivity(), spec, 1))
        }
        binding.fbDiyZalleRio.setOnClickListener {
            // Always uses the page name of tab position 0 for both tracking arguments, whichever
            // tab is showing.
            val pageName = viewModel.getReportPageName(0)
            ZalleRioNavigator.openCreate(requireActivity(), ZalleRioNavigator.createTrackSpec(pageName, pageName))
        }
        binding.pageStatus.setRetryListener { viewModel.fetchCategories(this) }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.pageStatus.setErrorVisible(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pageStatus.setLoadingVisible(it)
        }
        // An empty list hides the tab strip. The pending launch tab is applied only now, because
        // before this the adapter has no items.
        viewModel.fontCategories.observe(viewLifecycleOwner) {
            binding.tabLayoutContainer.isVisible = it.isNotEmpty()
            pagerAdapter?.setCategories(it)
            setTargetTab()
            checkDiyZalleRioAction(0)
        }
        // Scroll events from HomeFontHelper and from onScrollStateChanged both end in playAnimate.
        HomeFontHelper.addListener(viewLifecycleOwner, object : HomeFontHelper.ScrollListener {
            override fun onScrollStateChanged(newState: Int) {
                playAnimate(newState)
            }
        })
        // On any subscription change the subscribe icon is refreshed and the unlock limits are
        // reset in viewModelScope, which can outlive this view.
        Subscribe2.getSubscribedState().observe(viewLifecycleOwner) {
            refreshSubscribe()
            viewModel.viewModelScope.launch {
                LimitUnlockManager.resetIfSubscribed()
            }
        }
        LimitUnlockManager.statusLiveData.observe(viewLifecycleOwner) {
            refreshZalleRioUnlockLimitedTime(it)
        }
        viewModel.fetchCategories(this)
        initZalleRioUnlockView()
    }

    /**
     * IDLE moves the bar back to 0 over 225 ms with a decelerating curve. Any other state moves it
     * down by clSubscriptNewHeight over 175 ms with an accelerating curve. Example: a 120 px bar
     * with a 16 px bottom margin moves 136 px. Before the bar is measured the height is 0, so it
     * does not move.
     */
    private fun playAnimate(newState: Int) {
        // Cancelling first lets a new animation start from the bar's current translation, so a
        // reversal mid-slide does not jump.
        currentAnimator?.cancel()
        realBinding?.clSubscribeNew?.clearAnimation()

        val (targetTranslationY, duration, interpolator) = if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // We should change the translationY to 0 to show clSubscribeNew.
            Triple(0, DEFAULT_ENTER_ANIMATION_DURATION_MS, LINEAR_OUT_SLOW_IN_INTERPOLATOR)
        } else {
            Triple(clSubscriptNewHeight, DEFAULT_EXIT_ANIMATION_DURATION_MS, FAST_OUT_LINEAR_IN_INTERPOLATOR)
        }
        animateTranslationY(targetTranslationY, duration, interpolator)
    }

    private fun animateTranslationY(
        targetY: Int,
        duration: Long,
        interpolator: TimeInterpolator,
    ) {
        realBinding?.run {
            // A hidden bar is left alone, so its translation stays where it was until it is
            // visible again.
            if (clSubscribeNew.visibility == View.VISIBLE) {
                // Setting a translationY doesn't affect the visibility
                currentAnimator = clSubscribeNew.animate()
                    .translationY(targetY.toFloat())
                    .setInterpolator(interpolator)
                    .setDuration(duration)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            currentAnimator = null
                        }
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        // Clearing the record lets every tab be reported again once after each resume.
        tabShowRecord.clear()
        setTargetTab()
        // Runs after setTargetTab, so a pending launch tab is applied before the resume ad load
        // and the setup check.
        ResumeAd.loadAdWithCallback(requireActivity())
        checkSetupStatus()
    }

    /**
     * Starts loading all six ad units with the host activity as context.
     */
    override fun preLoadAds() {
        val context = requireActivity()
        UnlockAd.loadAdWithCallback(context)
        AdManager.loadAdWithCallback(context)
        ApplyAd.loadAdWithCallback(context)
        DetailAd.loadAdWithCallback(context)
        DetailBannerAd.loadAdWithCallback(context)
        HomepageBoNab.loadAdWithCallback(context)
    }

    override fun onScrollStateChanged(newState: Int) {
        playAnimate(newState)
    }

    private fun refreshSubscribe() {
        binding.ivSubscribe.isVisible = !Subscribe2.isSubscribed()
    }

    /**
     * Only resets the AppBarLayout behavior's offset to 0, which expands the app bar. The pager
     * lists are not scrolled, and any other behavior type is ignored.
     */
    private fun scrollToTop() {
        val behavior = (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.topAndBottomOffset = 0
        }
    }

    override fun onTabSelect() {
        // Skipped when the fragment is not added and started, for example when its view does not
        // exist.
        runIfAddedAndStarted { scrollToTop() }
    }

    /**
     * Pager positions already reported since the last resume; checked by linear search.
     */
    private val tabShowRecord = mutableListOf<Int>()

    /**
     * Falls back to position 0 once the view is gone. Example: swiping 0 → 1 → 0 reports tab 0 and
     * tab 1 once each.
     */
    private fun reportPageShow() {
        val position = realBinding?.viewPager?.currentItem ?: 0
        if (position !in tabShowRecord) {
            viewModel.reportPageShow(activity?.intent, position)
            tabShowRecord.add(position)
        }
    }

    /**
     * The extra is read only after the adapter has items, so an extra that arrives before
     * categories load is kept for later. Once read it is discarded even if the computed tab is out
     * of range. Example: tab 3 with 2 pages is ignored.
     */
    private fun setTargetTab() {
        if (!isAdded) return
        val targetAdapter = pagerAdapter ?: return
        val size = targetAdapter.itemCount
        if (size <= 0) return
        val targetExtra = getPendingLaunchExtra() ?: return
        val targetTab = viewModel.getDefaultTab(targetExtra)
        if (targetTab in 0 until size) {
            binding.viewPager.setCurrentItem(targetTab, false)
            reportPageShow()
        }
    }

    /**
     * Bar height plus bottom margin in pixels; stays 0 until initVipBarView's posted measurement
     * runs.
     */
    private var clSubscriptNewHeight = 0

    private fun initVipBarView() {
        // Posting defers the read until after layout, when measuredHeight is set; realBinding
        // guards against the view having been destroyed meanwhile.
        binding.clSubscribeNew.post {
            realBinding?.let {
                clSubscriptNewHeight = it.clSubscribeNew.measuredHeight +
                        ((it.clSubscribeNew.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin ?: 0)
            }
        }
    }

    override fun getFeedAd(): BannerAd {
        return AdManager
    }

    override fun getReportLayout(): String = "coolfonts_page"

    override fun getReportSource(): String = "coolfonts_page"

    /**
     * Both voucher views are hidden for subscribers. The count comes from the stored
     * "energy_amount" preference, which defaults to 0.
     */
    private fun refreshVoucher() {
        realBinding?.run {
            ivVoucher.setVisible(!Subscribe2.isSubscribed())
            tvVoucher.setVisible(!Subscribe2.isSubscribed())
            tvVoucher.text = PreferenceHelper.getInt("energy_amount", 0).toString()
        }
    }

    /**
     * Unlike setTargetTab, the tab is mapped through getTabForPosition. A call made before
     * categories load is dropped, not stored, and nothing changes once the view is gone.
     */
    fun setCurrentTab(tab: Int) {
        val targetAdapter = pagerAdapter ?: return
        val size = targetAdapter.itemCount
        if (size <= 0) return
        val targetPosition = viewModel.getTabForPosition(tab)
        if (targetPosition in 0 until size) {
            realBinding?.viewPager?.setCurrentItem(targetPosition, false)
            reportPageShow()
        }
    }

    private fun checkDiyZalleRioAction(position: Int) {
        // The button appears only for a category named exactly "ZalleRio" and only when the
        // feature switch is on.
        val isZalleRio = pagerAdapter?.getCategoryName(position) == "ZalleRio"
        val show = isZalleRio && FeatureSwitch.isEnabled("diy_zallerio")
        realBinding?.fbDiyZalleRio?.isVisible = show
    }

    /**
     * While setup is still required the bar is shown; otherwise it is hidden and the one-shot auto
     * detail check runs.
     */
    private fun checkSetupStatus() {
        if (InputMethodChecker.isSetupRequired(this.requireContext())) {
            binding.clSubscribeNew.visible()
        } else {
            if (binding.clSubscribeNew.isVisible) {
                binding.clSubscribeNew.gone()
            }
            checkAutoZalleRioDetail()
        }
    }

    /**
     * The flag is reset before the remote config check, so a disabled popup still consumes the one
     * chance. Only a value of exactly "1" enables it. A null first page reports a failed backend
     * result; any other fragment type does nothing.
     */
    private fun checkAutoZalleRioDetail() {
        if (!showActivate) {
            return
        }
        showActivate = false
        val isWordPopUp = RemoteConfig.getInstance().getString(CF_ACTIVE_POPUP) == "1"
        if (!isWordPopUp) {
            return
        }
        val curFragment = pagerAdapter?.firstPageFragment
        if (curFragment is MixResourceListFragment) {
            curFragment.showAutoZalleRioPage()
        } else if (curFragment is ZalleRioListFragment) {
            curFragment.showAutoZalleRioPage()
        } else if (curFragment == null) {
            reportBackendGetRs(false)
        }
    }

    /**
     * The spec is built from the host activity's intent and the current page, which is 0 when the
     * view is gone.
     */
    fun reportBackendGetRs(isSuccess: Boolean) {
        val position = realBinding?.viewPager?.currentItem ?: 0
        val spec = viewModel.buildIntentTrackSpec(activity?.intent, position)
        ThemePackTrack.trackBackendRs(spec, isSuccess)
    }

    /**
     * A later call replaces an unread extra, and null clears it.
     */
    fun onLaunchHomeEntry(extra: Bundle?) {
        pendingLaunchExtra = extra
    }
    /**
     * also returns the stored value before the field is cleared, which makes the read one-shot.
     */
    private fun getPendingLaunchExtra(): Bundle? = pendingLaunchExtra.also { pendingLaunchExtra = null }

    /**
     * The timer view observes the fragment's lifecycle, not the view's. The empty click listener
     * makes the view clickable, so touches on it do not reach views beneath.
     */
    private fun initZalleRioUnlockView() {
        val timeLayout = binding.timeLayout
        lifecycle.addObserver(timeLayout)
        binding.timeLayout.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            behavior = ZalleRioTimerBehavior()
        }
        binding.timeLayout.setOnClickListener { }
    }

    /**
     * peekContent reads without consuming the event. Mode 2 starts a countdown in milliseconds (90
     * seconds becomes 90000 ms), and its click opens the unlock dialog. Any other mode cancels the
     * countdown.
     */
    private fun refreshZalleRioUnlockLimitedTime(event: Event<LimitLockedStatus>) {
        val status = event.peekContent() ?: return
        if (status.mode != 2) {
            binding.timeLayout.cancelCountDownTime()
        } else {
            binding.timeLayout.startCountDownTime(status.countDownTime * 1000L)
            binding.timeLayout.setOnClickListener {
                // Falls back to an empty TrackSpec when the arguments hold no spec.
                val spec = arguments?.getSpecFromBundle() ?: TrackSpec()
                LimitUnlockDialogFragment.newInstance(UnlockTrackHelper.addUnlockParams(spec, "coolfonts_page"))
                    .showAllowingStateLoss(requireActivity().supportFragmentManager, "temUnlock")
            }
        }
    }

    private val CF_ACTIVE_POPUP = "cf_active_popup"

    companion object {
        /**
         * The enter animation (225 ms) is longer than the exit animation (175 ms); both are used
         * only by playAnimate.
         */
        private const val DEFAULT_ENTER_ANIMATION_DURATION_MS = 225L
        private const val DEFAULT_EXIT_ANIMATION_DURATION_MS = 175L
        private val FAST_OUT_LINEAR_IN_INTERPOLATOR: TimeInterpolator = FastOutLinearInInterpolator()
        private val LINEAR_OUT_SLOW_IN_INTERPOLATOR: TimeInterpolator = LinearOutSlowInInterpolator()
        /**
         * Sets an empty Bundle so arguments is non-null when the unlock dialog reads a spec from
         * it.
         */
        fun newInstance(): HomeFontFragment {
            return HomeFontFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
