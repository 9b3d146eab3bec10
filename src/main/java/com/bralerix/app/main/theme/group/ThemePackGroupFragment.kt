/*
 * Shows theme pack categories as swipeable tabs, each page being a ThemePackListFragment for one
 * category. Setting up observers subscribes to the view model's homeState and starts a category
 * load. The result drives a loading spinner, an error view with retry, or the tab and pager setup
 * in showTabs. The ViewPager adapter and TabLayoutMediator link the pages to the tabs. Tab
 * selection listeners restyle titles, and SUPERTHEM tabs get their own color pair. Each resume
 * preloads a rewarded ad, and each time the fragment becomes visible it reports a page-show event
 * named after the current tab.
 */
package com.bralerix.app.main.theme.group

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.adslot.WallpaperUnlockRewarded
import app.track.ins.ResType
import app.track.ins.TrackReporter
import base.BindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.theme.ThemePackListFragment
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.FragmentThemePackGroupBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class ThemePackGroupFragment : BindingFragment<FragmentThemePackGroupBinding>() {

    /**
     * Scoped to this fragment's own viewModelStore, so the loaded categories are not shared with
     * other fragments of the activity.
     */
    private val viewModel by createViewModelLazy(ThemePackGroupViewModel::class, { viewModelStore })

    companion object {

        private const val TAG = "ThemePackGroupFragment"

        fun create(): ThemePackGroupFragment {
            return ThemePackGroupFragment()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentThemePackGroupBinding {
        return FragmentThemePackGroupBinding.inflate(inflater, container, false)
    }

    private fun setLoadingStatus(isLoading: Boolean) {
        binding.viewStatus.setLoadingVisible(isLoading)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.homeState.observe(this) { homeState ->
            // 1 = loading, 2 = loaded, anything else is an error
            when (homeState.state) {
                1 -> {
                    setLoadingStatus(true)
                }
                2 -> {
                    showTabs(homeState.date)
                }
                else -> {
                    showError()
                }
            }
        }
        // Called only after the observer is registered, so the first loading state reaches the
        // observer.
        viewModel.loadCategories()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the rewarded ad is requested again each time the screen comes
        // back.
        WallpaperUnlockRewarded.loadAd(requireActivity())
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Hiding the error before reloading leaves the view model's next loading state free to
        // show the spinner.
        binding.viewStatus.setRetryListener {
            binding.viewStatus.setErrorVisible(false)
            viewModel.loadCategories()
        }
    }

    /**
     * Builds titles and fragments in the same order as the categories, so index i in both lists
     * refers to the same category.
     */
    private fun showTabs(tabs: List<Category>) {
        setLoadingStatus(false)
        val titles = ArrayList<String>()
        val frags = ArrayList<Fragment>()
        for (f in tabs) {
            titles.add(f.name)
            frags.add(
                ThemePackListFragment.newInstance(
                    f.key,
                    f.name,
                    f.resType
                )
            )
        }
        val adapter = SimpleFragmentPageAdapter(this, titles, frags)
        binding.pagerThemes.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    // The tag is the category's resType, set by the mediator below. Tabs with the
                    // SUPERTHEM type name get the supertheme colors, and every other tag, null
                    // included, gets the keyboard colors.
                    if (tab.tag == ResType.SUPERTHEM.typeName) {
                        setTextColor(
                            ResourcesCompat.getColor(
                                this@ThemePackGroupFragment.resources,
                                R.color.tab_supertheme_text_select_color,
                                null
                            )
                        )
                    } else {
                        setTextColor(
                            ResourcesCompat.getColor(
                                this@ThemePackGroupFragment.resources,
                                R.color.tab_keyboard_text_select_color,
                                null
                            )
                        )
                    }
                    // Selected tabs are bold, and onTabUnselected puts them back to normal weight.
                    setTypeface(null, Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.NORMAL)
                    if (tab.tag == ResType.SUPERTHEM.typeName) {
                        setTextColor(
                            ResourcesCompat.getColor(
                                this@ThemePackGroupFragment.resources,
                                R.color.tab_supertheme_text_unselect_color,
                                null
                            )
                        )
                    } else {
                        setTextColor(
                            ResourcesCompat.getColor(
                                this@ThemePackGroupFragment.resources,
                                R.color.tab_keyboard_text_unselect_color,
                                null
                            )
                        )
                    }
                }
            }

            // Reselecting only restates bold, because the color is already in place from
            // selection.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                    setTypeface(null, Typeface.BOLD)
                }
            }
        })
        // Runs once per position when attached. The custom layout must contain a TextView with id
        // android.R.id.text1, since TabLayout writes the tab text into it and the listeners above
        // look it up there.
        TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            // getOrNull gives a null category, and so a null tag, for any position outside the
            // list.
            val f = tabs.getOrNull(position)
            tab.setTag(f?.resType)
            tab.setText(adapter.getTitle(position))

        }.attach()
    }

    /**
     * Builds the page name from the current tab's title. With current item 1 titled "Cute", it
     * becomes "themepack_page_Cute". Before any adapter is set, the suffix is empty and the name
     * is "themepack_page_".
     */
    private fun reportPageShow() {
        TrackSpec().apply {
            putExtra("open_type", TrackReporter.defaultOpenType)
            this.pageName = (
                "themepack_page_${(binding.pagerThemes.adapter as? SimpleFragmentPageAdapter)?.getTitle(
                    binding.pagerThemes.currentItem
                ) ?: ""}"
            )

            TrackReporter.report(
                "themepack_page",
                "show",
                this
            )
        }
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        // Reports only when the fragment becomes visible, not when it is hidden.
        if (isVisible) {
            reportPageShow()
        }
    }
}
