/*
 * Callbacks a mix list raises for a selected position, clicked views or items, and a main tab
 * switch.
 */
package com.bralerix.mix.list

import android.view.View

interface MixListListener {
    fun onPositionSelected(position: Int)
    fun onViewClicked(view: View)
    fun onItemClicked(item: Any, from: Int)
    fun switchMainTab(tab: Int, childTab: Int? = null)
}
