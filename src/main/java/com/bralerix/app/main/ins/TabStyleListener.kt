/*
 * Keeps the title inside each tab's custom view bold while that tab is selected and normal once it
 * is deselected.
 */
package com.bralerix.app.main.ins

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

// Shows the selected tab's title in bold.
class TabStyleListener : TabLayout.OnTabSelectedListener {
    /**
     * Reselection also sets bold, so the title stays bold even if its style was reset.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Tabs whose custom view has no text1 view are left unchanged.
        tab?.customView?.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView?>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }
}
