/*
 * Feeds a ViewPager2 with one HighlightListFragment per category, keyed by the category's key. The
 * adapter is also registered as the TabLayout listener that bolds the selected tab's text.
 * setShowBanner only affects fragments created after it is called, so it has to be set before the
 * pages are built.
 */
package com.bralerix.app.ui.ins.highlight

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.ui.ins.list.HighlightListFragment

/**
 * One highlight list per category; the ins pack banner goes on the first page only, when asked for.
 */
class HighlightPagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {
    private val categoryList = mutableListOf<Category>()
    /**
     * This flag is read inside createFragment, so changing it does not alter pages that already
     * exist.
     */
    private var showBanner = false

    fun setShowBanner(showBanner: Boolean) {
        this.showBanner = showBanner
    }

    fun setCategories(categories: List<Category>) {
        categoryList.clear()
        categoryList.addAll(categories)
        // The whole list is replaced, so every page is refreshed.
        notifyDataSetChanged()
    }

    fun getTitle(position: Int): String? = categoryList.getOrNull(position)?.name

    override fun createFragment(position: Int): Fragment {
        val category = categoryList.getOrNull(position)
        // A position outside the list gets an empty category key. The banner flag is passed only
        // to position 0.
        return HighlightListFragment.newInstance(category?.key ?: "", showBanner && position == 0)
    }

    override fun getItemCount(): Int = categoryList.size

    private fun setTabBold(tab: TabLayout.Tab?, bold: Boolean) {
        // Only tabs whose custom view contains an android.R.id.text1 TextView change; any other
        // tab is left as it is.
        tab?.customView?.findViewById<TextView?>(android.R.id.text1)
            ?.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) = setTabBold(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab?) = setTabBold(tab, false)

    /**
     * A reselected tab stays bold instead of being toggled.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) = setTabBold(tab, true)
}
