/*
 * Supplies the two pages of a ViewPager2 and also serves as the TabLayout listener that bolds the
 * selected tab's title. The tab titles are read from string resources in init, in the same order
 * as createFragment's positions: 0 is the template page and 1 is the element page. getItemCount
 * follows the title list, so there are exactly two pages.
 */
package com.quaberia.diy.talletor.create

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.quaberia.diy.talletor.element.TalleTorElementFragment
import com.quaberia.diy.talletor.template.TalleTorTemplateFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.util.ArrayList

class TalleTorOptionPageAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity), TabLayout.OnTabSelectedListener {

    private val pages = ArrayList<String>()

    init {
        val templateTabText = activity.getString(R.string.diy_text_art_tab_template)
        pages.add(templateTabText)
        val elementTabText = activity.getString(R.string.diy_text_art_tab_element)
        pages.add(elementTabText)
    }

    /**
     * Any position other than 1 yields the template page.
     */
    override fun createFragment(position: Int): Fragment = if (position == 1) {
        TalleTorElementFragment.newInstance()
    } else {
        TalleTorTemplateFragment.newInstance()
    }

    override fun getItemCount(): Int = pages.size

    /**
     * Reads from the list filled in init; positions outside 0..1 throw.
     */
    fun getTitle(position: Int): String = pages[position]

    /**
     * Reselection also applies bold, so the current tab keeps its bold title.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        val customView = tab.customView
        // Only takes effect when the tab has a custom view containing a TextView with id
        // android.R.id.text1; otherwise the tab is left unchanged.
        customView?.findViewById<TextView>(android.R.id.text1)?.let {
            it.setTypeface(null, Typeface.BOLD)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        val customView = tab.customView
        customView?.findViewById<TextView>(android.R.id.text1)?.let {
            it.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * Resets the title that onTabSelected made bold.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        val customView = tab.customView
        customView?.findViewById<TextView>(android.R.id.text1)?.let {
            it.setTypeface(null, Typeface.NORMAL)
        }
    }
}
