/*
 * Supplies one fragment per font tab category to a ViewPager2 and styles the tab titles as the
 * TabLayout selection changes. setCategories replaces the whole list and redraws every page.
 * createFragment, getTitle and getCategoryName all index that same list by position, so a position
 * past its size throws. A selected or reselected tab gets a bold title and an unselected tab a
 * normal one.
 */
package com.bralerix.app.main.font

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout

class HomeFontPagerAdapter(val fragment: Fragment) :
    FragmentStateAdapter(fragment),
    TabLayout.OnTabSelectedListener {

    private val categories: MutableList<FontTabCategory> = ArrayList()
    var firstPageFragment: Fragment? = null

    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        val frg = category.createFragment()
        // This is overwritten each time page 0 is created, so it holds the latest page-0 fragment.
        if (position == 0) {
            firstPageFragment = frg
        }
        return frg
    }

    fun setCategories(list: List<FontTabCategory>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    fun getCategoryName(position: Int): String {
        return categories[position].name
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    fun getTitle(position: Int): String {
        return categories[position].title
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // The title is found as android.R.id.text1 inside the tab's custom view. Tabs without a
        // custom view, or without that TextView, are left unchanged.
        val tv = tab?.customView?.findViewById<TextView>(android.R.id.text1)
        tv?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tv = tab?.customView?.findViewById<TextView>(android.R.id.text1)
        tv?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tv = tab?.customView?.findViewById<TextView>(android.R.id.text1)
        tv?.setTypeface(null, Typeface.NORMAL)
    }
}
