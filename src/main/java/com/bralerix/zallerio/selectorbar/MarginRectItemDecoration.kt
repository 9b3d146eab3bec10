/*
 * Sets item offsets so the first item, the last item and every item between them each get their
 * own margin rect.
 */
package com.bralerix.zallerio.selectorbar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginRectItemDecoration constructor(
    private val firstRect: Rect,
    private val lastRect: Rect,
    private val defaultRect: Rect
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position: Int = parent.getChildAdapterPosition(view)
        // Views that have no adapter position keep the zero offsets set by the superclass.
        if (position == RecyclerView.NO_POSITION) return

        val itemCount: Int = state.itemCount
        // First is checked before last. With one item (itemCount 1), position 0 gets firstRect,
        // not lastRect.
        when (position) {
            0 -> {
                outRect.set(firstRect)
            }
            itemCount - 1 -> {
                outRect.set(lastRect)
            }
            else -> {
                outRect.set(defaultRect)
            }
        }
    }
}
