package com.bralerix.app.ui.wallpaper.group

import androidx.fragment.app.Fragment

/**
 * Used to capture the current fragment to later retrieve its ViewModel.
 */

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the fragment captured at construction.
     */
    override fun invoke(): Fragment = fragment
}
