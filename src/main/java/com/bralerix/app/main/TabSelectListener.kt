/*
 * Callback invoked when a tab is selected, carrying no tab identity.
 */
package com.bralerix.app.main

interface TabSelectListener {
    fun onTabSelect()
}
