package com.bralerix.app.main

/**
 * Not a fun interface, so Kotlin callers cannot pass a lambda.
 */
interface OnTabSwitchListener {
    /**
     * Called when the selected tab has changed.
     *
     * @param newTab the newly selected tab
     */
    fun onTabSwitched(newTab: Int)
}
