// Stands in for the tab strip of the RecyclerTabLayout library (com.nshmura:recyclertablayout),
// which no registry reached here serves: a horizontal list of tabs, and the adapter base that
// ties its tabs to a ViewPager. Only the members the app calls.
package com.nshmura.recyclertablayout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

class RecyclerTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** The tabs of [viewPager]'s pages. */
    abstract class Adapter<T : ViewHolder>(viewPager: ViewPager) : RecyclerView.Adapter<T>()
}
