package com.bralerix.app.main

/**
 * Told when a screen switches the main screen's tab.
 */
fun interface OnTabSwitchListener {
    /**
     * Called when the selected tab has changed.
     *
     * @param newTab the newly selected tab
     */
    fun onTabSwitched(newTab: Int)
}
