/*
 * Adds, without replacing, a listener that passes only non-null selected tabs to the lambda.
 * Unselect and reselect events are ignored, and a null TabLayout does nothing.
 */
package app.extension

import com.google.android.material.tabs.TabLayout

fun TabLayout?.setOnTabSelectedListener(blocking: (tab: TabLayout.Tab) -> Unit) {
    this ?: return
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let { blocking(it) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

    })
}
