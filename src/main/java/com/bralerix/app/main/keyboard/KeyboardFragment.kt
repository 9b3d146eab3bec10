/*
 * Drives the keyboard home tab: a ViewPager2 of category pages linked to a TabLayout, plus header
 * buttons for subscription, voucher, recommendations, DIY themes and keyboard setup. initViews
 * wires the pager, tabs and click handlers, and initObservers then subscribes to KeyboardViewModel
 * and starts the category fetch. When the fetch succeeds, showTabs hands the list to
 * KeyboardHomePagerAdapter, and the mediator builds the tabs from it. The selected tab's name is
 * the page name passed to every tracking call and launched screen. onResume refreshes the
 * subscription, voucher and activation state each time the fragment returns.
 */
package com.bralerix.app.main.keyboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import placement.AdPlacement
import ads.ResumeAd
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.common.Category
import app.diy.DiyLauncher
import app.diy.DiyThemeTracker
import app.extension.startFragmentSafely
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.track.TrackSpec
import app.track.ins.FontPageNames
import app.track.ins.TrackReporter
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import app.util.bindClick
import com.bralerix.recommend.RecommendActivity
import com.bralerix.widget.setVisible
import widget.util.PreferenceHelper
import com.synovik.inputmethod.databinding.FragmentKeyboardBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class KeyboardFragment : MainTabFragment<FragmentKeyboardBinding>() {

    private val keyboardViewModel: KeyboardViewModel by viewModels()
    /**
     * Created in initViews; reportPageShow and the tab mediator read it, so neither may run before
     * initViews.
     */
    private lateinit var pagerAdapter: KeyboardHomePagerAdapter
    /**
     * Suppresses the show report on the first time the fragment becomes visible; only later
     * returns to visibility report.
     */
    private var isFirstVisible = true

    /**
     * Reads the selected tab's label. With no tabs, or with no tab selected so that getTabAt
     * returns null, an empty title is passed to keyboardPageName.
     */
    private fun getCurrentReportPageName(): String {
        val catTitle = if (binding.tabKeyboards.tabCount > 0) {
            val position = binding.tabKeyboards.selectedTabPosition
            val tab = binding.tabKeyboards.getTabAt(position)
            tab?.text?.toString().orEmpty()
        } else ""
        return FontPageNames.keyboardPageName(catTitle)
    }

    private fun refreshSubscribe() {
        binding.ivSubscribe.visibility =
            if (Subscribe2.isSubscribed()) View.GONE else View.VISIBLE
        // Runs on every refresh, so the ad placement reloads on each resume and each subscription
        // change.
        AdPlacement.loadAd(requireActivity())
    }

    private fun refreshVoucher() {
        // Goes through the nullable realBinding, so each update is skipped when realBinding is
        // null.
        realBinding?.ivVoucher?.setVisible(!Subscribe2.isSubscribed())
        realBinding?.tvVoucher?.setVisible(!Subscribe2.isSubscribed())
        realBinding?.tvVoucher?.text =
            PreferenceHelper.getInt("energy_amount", 0).toString()
    }

    // 上报页面显示
    private fun reportPageShow() {
        val spec = TrackSpec()
        // If the current page has no category name yet, pageName is left at the TrackSpec default.
        pagerAdapter.getCategory(binding.pagerKeyboards.currentItem).takeIf {
            it.isNotEmpty()
        }?.also {
            spec.pageName = "keyboard_page_$it"
        }
        TrackReporter.report(
            "keyboard_page",
            "show",
            spec
        )
    }

    override fun initViews() {
        pagerAdapter = KeyboardHomePagerAdapter(this)
        binding.pagerKeyboards.adapter = pagerAdapter
        // The adapter also acts as the tab listener and switches the label between bold and
        // normal.
        binding.tabKeyboards.addOnTabSelectedListener(pagerAdapter)
        // Tabs are built from the adapter's categories, so none appear until updateCategories
        // supplies a list.
        TabLayoutMediator(binding.tabKeyboards, binding.pagerKeyboards) { tab, position ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.text = pagerAdapter.getCategory(position)
        }.attach()
        binding.pagerKeyboards.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Reports a show event on each page change, whether from a swipe or a tab tap.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportPageShow()
            }
        })
        binding.fbKeyboardActivate.setOnClickListener {
            val intent = SetupKeyboardActivity.createIntent(it.context, Bundle())
            startActivity(intent)
        }
        binding.fbDiyTheme.setOnClickListener {
            val pageName = getCurrentReportPageName()
            val pageSpec = DiyThemeTracker.newPageSpec(pageName)
            DiyLauncher.launch(requireActivity(), pageSpec)
        }
        binding.fbRecommend.bindClick {
            val intent = RecommendActivity.createIntent(
                requireContext(),
                from = getCurrentReportPageName()
            )
            // The recommendation screen is started as a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        binding.ivMine.bindClick {
            startActivity(MineActivity.createIntent(requireContext()))
        }
        binding.tvVoucher.bindClick(300) {
            startActivity(VoucherActivity.newIntent(requireContext()))
        }
    }

    override fun initObservers() {
        binding.ivSubscribe.setOnClickListener {
            val pageName = getCurrentReportPageName()
            startFragmentSafely(
                this,
                SubscribeActivity.createIntent(
                    requireActivity(),
                    keyboardViewModel.buildSubscribeTrackSpec(pageName)
                )
            )
        }
        Subscribe2.getSubscribedState().observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
        // State 1 shows loading, state 2 shows the categories carried in date, and any other value
        // shows the error view.
        keyboardViewModel.homeState.observe(this) {
            when (it.state) {
                1 -> setLoadingStatus(true)
                2 -> showTabs(it.date)
                else -> showError()
            }
        }
        // first controls the activate button and second controls its label, each independently.
        keyboardViewModel.showActivateState.observe(this) {
            binding.fbKeyboardActivate.visibility = if (it.first) View.VISIBLE else View.GONE
            binding.tvKeyboardActivate.visibility = if (it.second) View.VISIBLE else View.GONE
        }
        // Called after the observers are registered, so the first homeState emission is handled.
        keyboardViewModel.fetchKeyboardsList()
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        // Re-checks activation on resume, which catches the user returning from keyboard setup.
        keyboardViewModel.updateActivateStatus()
        ResumeAd.loadAd(requireActivity())
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            if (!isFirstVisible) reportPageShow()
            isFirstVisible = false
        }
    }

    /**
     * A null list turns off loading but keeps the existing tabs, because the adapter ignores null.
     */
    private fun showTabs(tabs: List<Category>?) {
        setLoadingStatus(false)
        pagerAdapter.updateCategories(tabs)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and fetches again; the loading indicator then depends on the next
        // homeState.
        binding.viewStatus.setRetryListener {
            binding.viewStatus.setErrorVisible(false)
            keyboardViewModel.fetchKeyboardsList()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentKeyboardBinding.inflate(inflater, container, false)

    private fun setLoadingStatus(isVisible: Boolean) {
        binding.viewStatus.setLoadingVisible(isVisible)
    }

    companion object {
        /**
         * Sets an empty arguments Bundle; the fragment reads nothing from it.
         */
        fun newInstance(): KeyboardFragment {
            val args = Bundle()
            val fragment = KeyboardFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
