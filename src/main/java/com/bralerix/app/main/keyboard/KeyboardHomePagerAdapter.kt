/*
 * Supplies one KeyboardHomeListFragment page per category and bolds the label of the selected tab.
 * KeyboardFragment fills the list through updateCategories and reads tab titles and page names
 * through getCategory.
 */
package com.bralerix.app.main.keyboard

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.keyboard.home.KeyboardHomeListFragment

class KeyboardHomePagerAdapter(
    fragment: KeyboardFragment
) : FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {
    /**
     * Holds the categories the pages are built from; its size is the page count.
     */
    private val categoryList = arrayListOf<Category>()
    override fun createFragment(position: Int): Fragment {
        // Past the end of the list, the page is created with a null key and a null name.
        val category = categoryList.getOrNull(position)
        return KeyboardHomeListFragment.create(category?.key, category?.name)
    }

    /**
     * Returns an empty string past the end of the list, which callers treat as having no category.
     */
    fun getCategory(position: Int): String {
        return if (categoryList.size > position) {
            categoryList[position].name
        } else ""
    }

    /**
     * Replaces the whole list and rebuilds every page; a null list leaves the current pages in
     * place.
     */
    fun updateCategories(categories: List<Category>?) {
        if (categories != null) {
            categoryList.clear()
            categoryList.addAll(categories)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Only a custom view that contains android.R.id.text1 is styled; otherwise nothing
        // changes.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)
            ?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)
            ?.setTypeface(null, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Reselecting reapplies bold, so the selected label stays bold.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)
            ?.setTypeface(null, Typeface.BOLD)
    }
}
