/*
 * Shows wallpaper categories as tabs over a ViewPager2, with one WallpaperListFragment per page.
 * initObservers subscribes to the ViewModel's homeState and then requests categories. State 1
 * shows the loading view, state 2 builds the adapter, tabs and listeners, and any other state
 * shows an error view whose retry reloads. Tab labels are restyled by a selection listener, and a
 * tab tagged 99 keeps a bold accent label even while unselected. On resume and when it becomes
 * visible to the user, the fragment asks several ad slots to load with the host activity.
 */
package com.bralerix.app.ui.wallpaper.group

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.ui.wallpaper.list.WallpaperListFragment
import com.synovik.inputmethod.databinding.FragmentWallpaperGroupBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.adslot.WallpaperDetailEnterInterstitial
import app.adslot.WallpaperDetailExitInterstitial
import app.adslot.WallpaperUnlockNativeAd
import app.adslot.WallpaperUnlockRewarded
import norvizo.WpEditBoNaScene

class WallpaperGroupFragment : BindingFragment<FragmentWallpaperGroupBinding>() {

    /**
     * The ViewModel lives in this fragment's own ViewModelStore, reached through FragmentProvider
     * and ViewModelStoreProvider, so it is scoped to this fragment rather than to the activity.
     */
    private val viewModel: WallpaperGroupViewModel by createViewModelLazy(
        WallpaperGroupViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this))
    )

    private val tabShowRecord = ArrayList<Int>()

    private fun getTabPageName(position: Int): String? {
        // Returns null when there is no tab at that position or the tab has no text; a tab labeled
        // Nature gives wallpaper_page_Nature.
        return binding.tabLayout.getTabAt(position)?.text?.toString()?.let {
            "wallpaper_page_$it"
        }
    }

    private fun reportTabPageShow() {
    }

    private fun setSelectedTab(tab: TabLayout.Tab?) {
        // Styles the text1 view inside the tab's custom view; each step is skipped when the tab,
        // its custom view or the label is null.
        val categoryText = tab?.customView?.findViewById<TextView>(android.R.id.text1)
        categoryText?.setTypeface(null, Typeface.BOLD)
        categoryText?.setTextColor(
            resources.getColor(
                R.color.color_FF333333,
                null
            )
        )
    }

    private fun setUnselectedTab(tab: TabLayout.Tab?) {
        val categoryText = tab?.customView?.findViewById<TextView>(android.R.id.text1)
        // The highlighted category keeps a bold, accent-colored label even when unselected
        if (tab?.tag == CATEGORY_LAYOUT_HIGHLIGHT) {
            categoryText?.setTypeface(null, Typeface.BOLD)
            categoryText?.setTextColor(
                resources.getColor(
                    R.color.wallpaper_category_focus_color,
                    null
                )
            )
        } else {
            categoryText?.setTypeface(null, Typeface.NORMAL)
            categoryText?.setTextColor(
                resources.getColor(
                    R.color.color_FF333333,
                    null
                )
            )
        }
    }

    private fun setLoadingStatus(loading: Boolean) {
        binding.viewStatus.setLoadingVisible(loading)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and reloads, which posts state 1 again so the loading view comes
        // back.
        binding.viewStatus.setRetryListener {
            binding.viewStatus.setErrorVisible(false)
            viewModel.loadCategories()
        }
    }

    private fun showTabs(categories: List<Category>) {
        setLoadingStatus(false)

        val titles = ArrayList<String>()
        val layouts = ArrayList<Int>()
        val frags = ArrayList<WallpaperListFragment>()
        // Titles, layouts and fragments are filled in step, so index i in each list belongs to the
        // same category.
        categories.forEach {
            titles.add(it.name)
            layouts.add(it.layout)
            frags.add(WallpaperListFragment.create(it.key, it.name))
        }
        val adapter = SimpleFragmentPageAdapter(this, titles, layouts, frags)
        binding.pagerThemes.adapter = adapter
        binding.pagerThemes.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportTabPageShow()
            }
        })
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                setSelectedTab(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setSelectedTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setUnselectedTab(tab)
            }
        })
        // The mediator creates one tab per adapter page. Each tab gets the shared custom layout,
        // its title and tag, and starts in the unselected style; after that, the selection
        // listener restyles it.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pagerThemes,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setCustomView(R.layout.tab_keyboards_category)
                tab.text = adapter.getTitle(position)
                tab.tag = adapter.getTag(position)
                setUnselectedTab(tab)
            }).attach()
    }

    override fun initObservers() {
        super.initObservers()
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is at
        // least started.
        viewModel.homeState.observe(this, FunctionObserver {
            when (it.state) {
                1 -> {
                    setLoadingStatus(true)
                }
                2 -> {
                    showTabs(it.date)
                }
                else -> {
                    showError()
                }
            }
        })
        viewModel.loadCategories()
    }

    override fun onResume() {
        super.onResume()

        tabShowRecord.clear()
        reportTabPageShow()

        WallpaperUnlockRewarded.loadAd(requireActivity())
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        // Becoming visible preloads the rewarded, native and both interstitial slots, plus
        // WpEditBoNaScene, all with the host activity.
        if (isVisibleToUser) {
            val activity = requireActivity()
            WallpaperUnlockRewarded.loadAd(activity)

            WpEditBoNaScene.loadAd(activity)

            WallpaperUnlockNativeAd.loadAd(activity)

            WallpaperDetailEnterInterstitial.loadAd(activity)
            WallpaperDetailExitInterstitial.loadAd(activity)
        }

    }

    /**
     * Switches the pager to the given tab if the fragment is added and the position is valid.
     */
    fun setTargetTab(position: Int) {
        // Returns early when the fragment is not attached, before the binding is touched.
        if (!isAdded) {
            return
        }
        binding.pagerThemes.adapter?.run {
            val count = itemCount
            // Only a position in the range 0 until itemCount moves the pager. With 3 pages, 2
            // jumps there without animation, while 3 or -1 is ignored.
            if (count > 0 &&
                position >= 0 && position < count
            )
                realBinding?.pagerThemes?.setCurrentItem(position, false)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperGroupBinding {
        return FragmentWallpaperGroupBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Tag value marking the category whose label keeps the bold accent style; the ViewModel
         * adds its first category with layout 99.
         */
        private const val CATEGORY_LAYOUT_HIGHLIGHT = 99

        fun newInstance(): WallpaperGroupFragment {
            return WallpaperGroupFragment()
        }
    }
}
