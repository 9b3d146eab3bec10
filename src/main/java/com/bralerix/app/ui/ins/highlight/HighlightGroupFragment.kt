/*
 * Hosts highlight categories as tabbed pages. initViews asks the view model to load categories.
 * The observed home state then drives a loading indicator, an error view with retry, or, once
 * loaded, a ViewPager2 whose adapter is built from the categories and linked to the tab layout. An
 * activity-scoped shared view model can advance to the next page, each page selection is tracked
 * by its title, and each resume requests an ad load.
 */
package com.bralerix.app.ui.ins.highlight

import valtara.placement.HomepageBoNab
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.track.ins.LetterDetailTracker
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.FragmentHighlightGroupBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import android.os.Bundle

class HighlightGroupFragment : BindingFragment<FragmentHighlightGroupBinding>() {

    private var pagerAdapter: HighlightPagerAdapter? = null

    private val viewModel by viewModels<HighlightGroupViewModel>()
    private val shareViewModel: HighlightShareViewModel by activityViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHighlightGroupBinding {
        return FragmentHighlightGroupBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        // State 2 carries the loaded categories and 1 means loading. Every other value is treated
        // as an error.
        viewModel.homeState.observe(this, { viewState ->
            when (viewState.state) {
                2 -> {
                    showTabs(viewState.date)
                }
                1 -> {
                    setLoadingStatus(true)
                }
                else -> {
                    showError()
                }
            }
        })

        // Advances one page, but stays put on the last page or when there is no adapter yet (item
        // count 0).
        shareViewModel.selectNextTab.observe(this, {
            realBinding?.let {
                val currentItem = it.pagerThemes?.currentItem ?: 0
                if (currentItem + 1 < (pagerAdapter?.itemCount ?: 0)) {
                    it.pagerThemes?.currentItem = currentItem + 1
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        viewModel.loadCategories()
    }

    override fun onResume() {
        super.onResume()
        HomepageBoNab.loadAd(requireActivity())
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            repeatShow(position)
        }
    }

    private fun repeatShow(position: Int) {
        val tabsNameList = pagerAdapter?.getTitle(position)
        // Tracks the shown page under a name built from its tab title. Positions without a title
        // are not tracked.
        if (tabsNameList != null) {
            val spec = TrackSpec()
            spec.pageName = "highlight_page_$tabsNameList"
            LetterDetailTracker.trackShowOnLayout("highlight_page", spec)
        }
    }

    private fun showError() {
        setLoadingStatus(false)
        binding?.viewStatus?.setErrorVisible(true)
        // Retry hides the error and reloads, which routes back through the homeState observer.
        binding?.viewStatus?.setRetryListener {
            binding?.viewStatus?.setErrorVisible(false)
            viewModel.loadCategories()
        }
    }

    private fun showTabs(tabs: List<Category>) {
        setLoadingStatus(false)
        // The banner flag comes from the newInstance arguments and defaults to false.
        val showBanner = arguments?.getBoolean(EXTRA_SHOW_BANNER, false) ?: false
        pagerAdapter = HighlightPagerAdapter(this)
        pagerAdapter?.setShowBanner(showBanner)
        pagerAdapter?.setCategories(tabs)
        binding?.pagerThemes?.also {
            // Swiping is disabled, so pages change only through tab selection or selectNextTab.
            it.isUserInputEnabled = false
            it.adapter = pagerAdapter
            it.registerOnPageChangeCallback(pageChangeCallback)
        }
        pagerAdapter?.let {
            binding?.tabLayout?.addOnTabSelectedListener(it)
        }
        // Tabs get the custom tab layout and their adapter title. If the pager is missing,
        // showTabs returns without attaching the mediator.
        binding?.tabLayout?.let { tab ->
            TabLayoutMediator(tab, binding?.pagerThemes ?: return) { tabItem, position ->
                tabItem.setCustomView(R.layout.tab_keyboards_category)
                tabItem.text = pagerAdapter?.getTitle(position)
            }.attach()
        }
    }

    private fun setLoadingStatus(isLoading: Boolean) {
        binding?.viewStatus?.setLoadingVisible(isLoading)
    }

    companion object {
        private const val TAG = "HighlightGroupFragment"

        private const val EXTRA_SHOW_BANNER = "extra_show_banner"

        fun newInstance(showBanner: Boolean = false): HighlightGroupFragment =
            HighlightGroupFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean(EXTRA_SHOW_BANNER, showBanner)
                }
            }
    }
}
