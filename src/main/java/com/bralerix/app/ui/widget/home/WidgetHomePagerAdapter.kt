/*
 * Turns the category list into ViewPager2 pages, one WidgetListFragment per category built from
 * its key and name. It also serves as the tab listener that bolds the selected tab's label.
 * updateCategories replaces the whole list and refreshes every page.
 */
package com.bralerix.app.ui.widget.home

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.ui.widget.list.WidgetListFragment

class WidgetHomePagerAdapter(fragment: WidgetHomeFragment) :
    FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {
    private val categoryList = mutableListOf<Category>()

    override fun createFragment(position: Int): Fragment {
        // With getOrNull, an out-of-range position still creates a page, with a null key and name.
        val category = categoryList.getOrNull(position)
        return WidgetListFragment.newInstance(category?.key, category?.name)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    fun getCategory(position: Int): String? {
        // Positions past the end return an empty string, not null, which WidgetHomeFragment treats
        // as having no category to report.
        return if (categoryList.size > position) categoryList[position].name else ""
    }

    fun updateCategories(categories: List<Category>?) {
        // Null input keeps the current list; any other list, even an empty one, replaces it
        // entirely.
        categories ?: return
        categoryList.clear()
        categoryList.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // The label is found as android.R.id.text1 inside the tab's custom view. Tabs without a
        // custom view, or without that text view, are left unchanged.
        tab?.customView?.let { customView ->
            customView.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.customView?.let { customView ->
            customView.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.let { customView ->
            customView.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
        }
    }
}
