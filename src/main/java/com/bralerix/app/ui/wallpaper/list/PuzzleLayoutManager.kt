/*
 * Two-column vertical staggered grid that saves no layout state, so its scroll position is never
 * restored.
 */
package com.bralerix.app.ui.wallpaper.list

import android.os.Parcelable
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PuzzleLayoutManager : StaggeredGridLayoutManager(2, VERTICAL) {

    // Don't save the RecyclerView state
    override fun onSaveInstanceState(): Parcelable? {
        return null
    }
}
