/*
 * Hosts the widget home screen: a ViewPager2 of category list pages tied to a TabLayout, plus a
 * status view for loading and errors. Categories arrive through the view model's homeState. State
 * code 1 shows loading, 2 hands state.date to the pager adapter, and any other code shows an error
 * with a retry action. Every page change and each ChangedListener tab callback report a page-show
 * event named after the current category. Becoming visible or resuming starts ad preloads through
 * the ad managers.
 */
package com.bralerix.app.ui.widget.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.track.ins.TrackReporter
import base.BindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.ChangedListener
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.FragmentHomeWidgetBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import ads.BannerAdManager
import ads.DetailPageAdManager
import ads.InterstitialAdManager
import ads.RewardAdManager

class WidgetHomeFragment : BindingFragment<FragmentHomeWidgetBinding>(), ChangedListener {
    private val viewModel by viewModels<WidgetHomeViewModel>()
    private var pagerAdapter: WidgetHomePagerAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeWidgetBinding {
        return FragmentHomeWidgetBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.homeState.observe(this) { state ->
            when (state.state) {
                1 -> {
                    setLoadingStatus(true)
                }

                2 -> {
                    showTabs(state.date)
                }
                else -> {
                    showError()
                }
            }
        }
        // The list is requested each time initObservers runs, after the observer is attached.
        viewModel.fetchList()
    }

    override fun initViews() {
        super.initViews()
        // The pager adapter also listens for tab selection, switching each label between bold and
        // normal weight.
        pagerAdapter = WidgetHomePagerAdapter(this).also {
            binding.tabLayout.addOnTabSelectedListener(it)
        }
        binding.viewPager.setAdapter(pagerAdapter)
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            label@{ tab: TabLayout.Tab, position: Int ->
                tab.setCustomView(R.layout.tab_keyboards_category)
                // Each tab's text is the category name at its position, or an empty string past
                // the end of the list.
                tab.setText(pagerAdapter?.getCategory(position))
            }
        ).attach()
        // Reports a page-show whenever the pager selects a page.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportPageShow()
            }
        })
    }

    override fun onFirstTabSelect() {
        // While realBinding is null there is no binding to read the current page from, so nothing
        // is reported.
        if (realBinding == null) {
            return
        }
        reportPageShow()
    }

    override fun onSecondTabSelect() {
        if (realBinding == null) {
            return
        }
        reportPageShow()
    }

    override fun onFragmentVisibilityChanged(isVisibleToUser: Boolean) {
        super.onFragmentVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Banner and reward ads are preloaded each time the fragment becomes visible;
            // interstitial and detail-page ads are preloaded on each resume instead.
            val activity = requireActivity()
            BannerAdManager.loadAd(activity)
            RewardAdManager.loadAd(activity)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            InterstitialAdManager.loadAd(it)
            DetailPageAdManager.loadAd(it)
        }
    }

    private fun reportPageShow() {
        val tabText = pagerAdapter?.getCategory(binding.viewPager.currentItem)
        // An empty or null name skips the report, which is what getCategory gives before
        // categories load. Otherwise the page name is widget_page_ plus the category name, such as
        // widget_page_Cute.
        if (tabText.isNullOrEmpty()) {
            return
        }
        val spec = TrackSpec()
        spec.pageName = "widget_page_$tabText"
        TrackReporter.report("widget_page", "show", spec)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and fetches again. Whether the loading indicator shows after that
        // depends on the next homeState.
        binding.viewStatus.setRetryListener {
            binding.viewStatus.setErrorVisible(false)
            viewModel.fetchList()
        }
    }

    private fun showTabs(tabs: List<Category>?) {
        setLoadingStatus(false)
        // A null list leaves the current categories and pages in place.
        pagerAdapter?.updateCategories(tabs)
    }

    private fun setLoadingStatus(visible: Boolean) {
        binding.viewStatus.setLoadingVisible(visible)
    }

    companion object {
        fun newInstance(): WidgetHomeFragment {
            // Arguments are set to an empty bundle.
            val bundle = Bundle()
            val fragment = WidgetHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
