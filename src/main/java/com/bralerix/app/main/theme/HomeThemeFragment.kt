/*
 * Hosts the home theme screen: a pager with theme pack, wallpaper, icon and widget pages under a
 * tab strip, plus buttons for subscribe, mine and voucher. initViews builds the adapter and
 * attaches the tabs through TabLayoutMediator. Every method that reads the adapter returns early
 * until that has happened. A tab jump requested through onLaunchHomeEntry is held as a one-shot
 * Bundle and applied by the private setTargetTab on the next init, resume or visibility change.
 * Tab selection bolds the label and hides its red dot. Selecting the wallpaper tab also persists a
 * seen flag, and every selection forwards to the child page when it implements ChangedListener.
 */
package com.bralerix.app.main.theme

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.main.ChangedListener
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.TabSelectListener
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.theme.group.ThemePackGroupFragment
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.ui.icon.IconListFragment
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.group.WallpaperGroupFragment
import com.bralerix.app.ui.widget.home.WidgetHomeFragment
import com.bralerix.widget.hide
import com.bralerix.widget.setVisible
import com.synovik.inputmethod.databinding.FragmentThemeBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.adslot.WallpaperUnlockRewarded
import app.util.bindClick
import app.extension.startFragmentSafely
import widget.util.PreferenceHelper
import app.track.ins.FontPageNames
import com.bralerix.app.ad.loadAdWithCallback

class HomeThemeFragment : MainTabFragment<FragmentThemeBinding>(), TabSelectListener {

    companion object {
        /**
         * PreferenceHelper key that is set to true the first time the wallpaper tab (position 1)
         * is selected. Tab setup reads it so the wallpaper red dot only shows until then.
         */
        const val STORE_HAS_WALLPAPER_SHOWN = "has_wallpaper_shown"

        /**
         * Supplies an empty arguments Bundle; nothing is read from it in this class.
         */
        fun create(): HomeThemeFragment {
            return HomeThemeFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private val viewModel: HomeThemeViewModel by viewModels()

    private var zalleRioIconItem: ZalleRioIconItem? = null

    /**
     * One-shot launch request written by onLaunchHomeEntry and cleared on first read, so a jump is
     * not repeated on later resumes.
     */
    private var pendingLaunchExtra: Bundle? = null

    private var pagerAdapter: SimpleFragmentPageAdapter? = null

    /**
     * Read-and-clear: a second call returns null until onLaunchHomeEntry stores a new Bundle.
     */
    private fun getPendingLaunchExtra(): Bundle? {
        val extra = pendingLaunchExtra
        pendingLaunchExtra = null
        return extra
    }

    /**
     * Titles and fragments must stay in the same order, because index 0 to 3 is used as the page
     * id by the mediator, onSwitchChildTab and both setTargetTab methods.
     */
    private fun initTabViews() {
        val titles = arrayListOf(
            getString(R.string.theme_pack_tab_theme_name),
            getString(R.string.wallpaper),
            getString(R.string.icon),
            getString(R.string.widget)
        )
        val fragments = arrayListOf(
            ThemePackGroupFragment.create(),
            WallpaperGroupFragment.newInstance(),
            IconListFragment.newInstance("icon_page"),
            WidgetHomeFragment.newInstance()
        )
        // Kept in a field because onChildTabSelect, onTabSelect and setTargetTab all return early
        // while it is still null.
        pagerAdapter = SimpleFragmentPageAdapter(this, titles, fragments)

        binding.pagerThemes.adapter = pagerAdapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    it.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
                }

                tab?.run {
                    customView?.findViewById<ImageView>(R.id.ivRd)?.hide()
                }

                // Persisting the flag here means the red dot stays hidden after the view is
                // rebuilt, since the mediator reads the same key.
                if (tab?.run { position } == 1) {
                    PreferenceHelper.putBoolean(STORE_HAS_WALLPAPER_SHOWN, true)
                }
                // A null tab falls back to page 0.
                onChildTabSelect(tab?.run { position } ?: 0)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
            }
        })

        // Runs once per page; the tab_theme_pack_home layout supplies the text1 label and ivRd dot
        // used by the listener above.
        TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab, index ->
            tab.setCustomView(R.layout.tab_theme_pack_home)
            tab.text = pagerAdapter?.getTitle(index).orEmpty()

            val iconRes = when (index) {
                1 -> R.drawable.ic_tab_wallpaper_selector
                2 -> R.drawable.ic_tab_icon_selector
                3 -> R.drawable.ic_tab_home_widget_selector
                else -> R.drawable.ic_tab_theme_selector
            }

            // Example: on a fresh install the flag is false, so page 1 shows the dot; once the
            // wallpaper tab has been selected the flag is true and it stays hidden. Every other
            // page hides it.
            tab.customView?.findViewById<ImageView>(R.id.ivRd)?.setVisible(if (index == 1) !PreferenceHelper.getBoolean(STORE_HAS_WALLPAPER_SHOWN, false) else false)

            tab.setIcon(iconRes)
        }.attach()
        // Applies any extra stored by onLaunchHomeEntry before the view existed.
        setTargetTab()
    }

    /**
     * Only the child page that implements ChangedListener is notified; other pages are skipped by
     * the safe cast.
     */
    private fun onChildTabSelect(position: Int) {
        val adapter = pagerAdapter ?: return
        if (adapter.getItemCount() <= 0) return
        // notify the selected child page
        val currentFragment = adapter.getFragment(position) as? ChangedListener
        currentFragment?.onSecondTabSelect()
    }

    private fun refreshSubscribe() {
        binding.ivSubscribe.visibility = if (Subscribe2.isSubscribed()) View.GONE else View.VISIBLE
    }

    private fun refreshVoucher() {
        // Goes through realBinding, so nothing happens when the binding is not available.
        realBinding?.run {
            ivVoucher.setVisible(!Subscribe2.isSubscribed())
            tvVoucher.setVisible(!Subscribe2.isSubscribed())
            // Shows the stored "energy_amount" integer, or 0 when the key is absent.
            tvVoucher.text = PreferenceHelper.getInt("energy_amount", 0).toString()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemeBinding {
        return FragmentThemeBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        binding.ivSubscribe.setOnClickListener {
            // The tracked tab name comes from the selected tab's text; with no tabs an empty name
            // is passed on to the view model.
            val tabName = if (binding.tabLayout.tabCount > 0) {
                val position = binding.tabLayout.selectedTabPosition
                val tab = binding.tabLayout.getTabAt(position)
                FontPageNames.keyboardPageName(tab?.text?.toString())
            } else {
                ""
            }
            startFragmentSafely(
                this,
                SubscribeActivity.createIntent(
                    requireActivity(),
                    viewModel.buildSubscribeTrackSpec(tabName)
                )
            )
        }

        // Tied to viewLifecycleOwner, so the observer is removed with the view and each state
        // change re-evaluates the subscribe icon.
        Subscribe2.getSubscribedState().observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
    }

    override fun initViews() {
        super.initViews()
        initTabViews()
        binding.ivMine.bindClick {
            startActivity(MineActivity.createIntent(requireContext()))
        }
        binding.tvVoucher.bindClick(300) {
            startActivity(VoucherActivity.newIntent(requireContext()))
        }
    }

    /**
     * The pending extra replaces any earlier one that has not yet been consumed.
     */
    fun onLaunchHomeEntry(extra: Bundle?, zalleRioIconItem: ZalleRioIconItem? = null) {
        // The extra is applied on the next setTargetTab() call. A null zalleRioIconItem keeps the
        // previously stored item.
        pendingLaunchExtra = extra
        if (zalleRioIconItem != null) {
            this.zalleRioIconItem = zalleRioIconItem
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        // Runs after initViews has created the adapter, so a pending launch extra is consumed here
        // when the screen returns.
        setTargetTab()
        WallpaperUnlockRewarded.loadAdWithCallback(requireActivity())
    }

    /**
     * Maps a child tab id to a top-level tab and, for the wallpaper tab, its child tab.
     */
    override fun onSwitchChildTab(tab: Int) {
        super.onSwitchChildTab(tab)
        // Example: 70 selects page 1 and asks the wallpaper group for child tab 0. 7 selects page
        // 1 without touching its child tab, 9 selects page 2 and any other id falls back to page
        // 0.
        when (tab) {
            7 -> setTargetTab(1)
            9 -> setTargetTab(2)
            70 -> setTargetTab(1, 0)
            else -> setTargetTab(0)
        }
    }

    override fun onTabSelect() {
        val adapter = pagerAdapter ?: return
        val count = adapter.getItemCount()
        val pagerThemes = realBinding?.pagerThemes ?: return
        if (count > 0) {
            // call current fragment's onFirstTabSelect() method
            val currentFragment =
                adapter.getFragment(pagerThemes.getCurrentItem()) as? ChangedListener
            currentFragment?.onFirstTabSelect()
        }
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        if (isVisible) {
            refreshSubscribe()
            setTargetTab()
        }
    }

    /**
     * @param position 0 is theme tab,1 is wallpaper tab, 2 is icon tab, 3 is widget tab
     * @param childPos child tab index, only used by the wallpaper tab
     */
    fun setTargetTab(position: Int, childPos: Int? = null) {
        if (!isAdded) return
        val adapter = pagerAdapter ?: return
        val count = adapter.getItemCount()
        // An index outside the pages is ignored; with 4 pages, position 4 or -1 does nothing.
        if (count <= 0 || position !in 0..<count) return
        // Passing false jumps straight to the page without a scroll animation.
        realBinding?.pagerThemes?.setCurrentItem(position, false)
        if (null != childPos) {
            // The child index only takes effect when the page at that position is a
            // WallpaperGroupFragment; otherwise the cast yields null and childPos is dropped.
            val targetFragment = adapter.getFragment(position) as? WallpaperGroupFragment
            targetFragment?.setTargetTab(childPos)
        }
    }

    private fun setTargetTab() {
        if (!isAdded) return
        val adapter = pagerAdapter ?: return
        val count = adapter.getItemCount()
        if (count <= 0) return
        // The extra is cleared before the range check, so an out-of-range index is discarded
        // rather than retried.
        val extra = getPendingLaunchExtra() ?: return
        // An extra without a "position" key selects page 0.
        val tabIndex = extra.getInt("position", 0)
        if (tabIndex !in 0..<count) {
            return
        }
        realBinding?.pagerThemes?.setCurrentItem(tabIndex, false)
    }

}
