package com.bralerix.widget

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid that survives the list changing under a layout pass (RecyclerView's "Inconsistency
 * detected" IndexOutOfBoundsException): the pass is dropped and the next one lays the list out.
 */
class WrapGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w("WrapGridLayoutManager", "layout pass dropped", e)
        }
    }
}
