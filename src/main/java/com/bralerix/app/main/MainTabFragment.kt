/*
 * Base for main-screen tab fragments that holds a requested child tab until the fragment can act
 * on it. The request is consumed on resume or when the fragment becomes visible, and it is passed
 * to onSwitchChildTab, which subclasses override.
 */
package com.bralerix.app.main

import android.util.Log
import androidx.viewbinding.ViewBinding
import base.BindingFragment
import config.AppConfig

abstract class MainTabFragment<Binding: ViewBinding>: BindingFragment<Binding>() {

    companion object {
        private const val TAG = "MainTabFragment"
    }

    private var pendingChildTab: Int? = null

    override fun onResume() {
        super.onResume()
        checkPendingExtra()
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            checkPendingExtra()
        }
    }

    private fun checkPendingExtra() {
        if (!isAdded) {
            return
        }
        val tab = getPendingChildTab()
        // -1 means there is no child tab to switch to
        if (tab != null && tab != -1) {
            onSwitchChildTab(tab)
        }
    }

    /**
     * Reads and clears the value, so a stored tab is delivered at most once even though both the
     * resume and visibility paths check it.
     */
    protected fun getPendingChildTab(): Int? {
        val tab = pendingChildTab
        pendingChildTab = null
        return tab
    }

    protected fun setPendingChildTab(tab: Int?) {
        pendingChildTab = tab
    }

    fun setPendingChildTab(tab: Int) {
        pendingChildTab = tab
    }

    open fun onSwitchChildTab(tab: Int) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onSwitchChildTab: tab: $tab")
        }
    }
}
