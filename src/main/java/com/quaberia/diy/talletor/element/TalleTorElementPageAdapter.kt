/*
 * Supplies one list fragment per element group to a ViewPager2 and bolds or unbolds tab text as
 * selection changes. Each created fragment gets the shared click listener and is added to
 * changedListeners. A lifecycle observer removes the fragment from that list on ON_DESTROY.
 * notifyOptionSelected passes an option to every fragment still registered, so all pages hear of a
 * selection made on any one of them.
 */
package com.quaberia.diy.talletor.element

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.adapter.FragmentStateAdapter
import valtara.adapter.ItemListener
import com.google.android.material.tabs.TabLayout
import com.quaberia.diy.talletor.element.list.TalleTorElementListFragment
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import com.quaberia.diy.talletor.model.option.TalleTorOption

class TalleTorElementPageAdapter(
    fragment: Fragment,
    private val groups: List<TalleTorElementGroup>,
    private val itemClickListener: ItemListener<TalleTorOption>
) : FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {

    private val changedListeners = ArrayList<OptionSelectionListener>()

    /**
     * Skips only an instance already registered. A new fragment for the same position is added
     * alongside earlier ones; each is removed when its fragment is destroyed.
     */
    private fun addChangedListener(listener: OptionSelectionListener) {
        if (!changedListeners.contains(listener)) {
            changedListeners.add(listener)
        }
    }

    /**
     * Passes position + 1 as the second argument, so the group at position 0 gets 1.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment =
            TalleTorElementListFragment.newInstance(
                getOptions(position),
                position + 1
            )
        fragment.setOnItemClickListener(itemClickListener)
        addChangedListener(fragment)
        // Without this removal, a destroyed page would stay listed and keep receiving selection
        // callbacks.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                changedListeners.remove(fragment)
            }
        })
        return fragment
    }

    fun notifyOptionSelected(option: TalleTorOption) {
        changedListeners.forEach { listener ->
            listener.onSelectOptions(option)
        }
    }

    private fun getOptions(position: Int): ArrayList<TalleTorOption> {
        return groups[position].elements
    }

    fun clearChangeListeners() {
        changedListeners.clear()
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Finds android.R.id.text1 in the custom tab view. If there is no custom view or no such
        // TextView, the safe calls make this do nothing.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)
            ?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)
            ?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)
            ?.setTypeface(null, Typeface.NORMAL)
    }

    fun getTitle(position: Int): String {
        return groups[position].title
    }
}
