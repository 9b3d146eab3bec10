/*
 * Shows the widget library as three tabbed pages (small, medium and large) in a ViewPager.
 * initViews reads the widget id and a source tag from the host activity's intent and passes both
 * into every page it builds. Titles and pages are created in the same order, so tab position i and
 * fragments[i] always describe the same size. Edit calls (attach manager, confirm, enter edit
 * status) are forwarded to every page, and getReportCategory asks the page currently selected.
 */
package com.bralerix.app.widget.library

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kk.widget.library.WidgetLibraryFragment
import com.kk.widget.model.WidgetSize
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.main.mine.download.EditManager
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.synovik.inputmethod.databinding.WidgetLibraryPagerFragmentBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.MinePageTrack

class WidgetLibraryPagerFragment : EditableBindingFragment<WidgetLibraryPagerFragmentBinding>() {

    /**
     * Stays 0 when the intent is missing or has no widget id extra.
     */
    private var appWidgetId = 0
    private var source: String = "widget_library"
    private val fragments = ArrayList<WidgetLibraryFragment>()
    private var firstInit = true

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WidgetLibraryPagerFragmentBinding {
        return WidgetLibraryPagerFragmentBinding.inflate(inflater,container,false)

    }

    override fun initViews() {
        val intent: Intent? = requireActivity().intent
        // A null intent and a missing extra both end up as 0.
        appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0
        // Falls back to "widget_library" when no source extra is present.
        source = intent?.getStringExtra("source")
            ?: "widget_library"
        setViewPager()
    }

    override fun initObservers() {
    }

    /**
     * Appends three pages to the fragments field and returns their titles in the same order, for
     * example index 1 is MEDIUM with the title "<medium> 4*2".
     */
    private fun addFragments(): MutableList<String>{
        val titles = mutableListOf<String>()
        fragments.add(WidgetLibraryFragment.newInstance(WidgetSize.SMALL.ordinal, source, appWidgetId))
        fragments.add(WidgetLibraryFragment.newInstance(WidgetSize.MEDIUM.ordinal, source, appWidgetId))
        fragments.add(WidgetLibraryFragment.newInstance(WidgetSize.LARGE.ordinal, source, appWidgetId))
        titles.add(getString(R.string.widget_small)+" 2*2")
        titles.add(getString(R.string.widget_medium)+" 4*2")
        titles.add(getString(R.string.widget_large)+" 4*4")
        return titles
    }

    private fun setViewPager() {
        val titles = addFragments()
        // The adapter gets the same fragments list as the forwarding methods below, so they
        // address the pages it displays.
        val adapter = SimpleFragmentPageAdapter(this, titles, fragments)
        binding.viewPager.adapter = adapter
        // Each tab takes the custom tab layout, and its text is taken from the adapter title at
        // the same position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.tab_widget_page_detail)
            tab.text = adapter.getTitle(position)
        }.attach()
        firstInit = false
        // A manager attached before the pages existed was forwarded to an empty list, so it is
        // handed to each new page here.
        editManager?.let {
            for (fragment in fragments){
                fragment.attachEditManager(it)
            }
        }
    }

    fun getReportCategory(): String? {
        // Returns null before the fragment is added, so binding is not touched while detached.
        if (!isAdded) return null
        // getOrNull yields null instead of throwing when the current index has no page.
        return fragments.getOrNull(binding.viewPager.currentItem)?.getReportCategory()
    }

    /* 重写 EditableBindingFragment 编辑系统的三个接口 */
    override fun attachEditManager(manager: EditManager) {
        super.attachEditManager(manager)
        // Only pages created so far receive it; pages created later get it in setViewPager.
        for (fragment in fragments){
            fragment.attachEditManager(manager)
        }
    }

    override fun confirmEdit() {
        for (fragment in fragments){
            fragment.confirmEdit()
        }
    }

    override fun toEditStatus() {
        for (fragment in fragments){
            fragment.toEditStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the MinePageTrack target to "small" each time this fragment is destroyed.
        MinePageTrack.setTarget("small")
    }



}
