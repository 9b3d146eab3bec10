package halloween.ui.bga

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows a vertical list: reports the first row in view as the list scrolls, and scrolls a row to
 * the top (below a pinned header of [ScrollCallback.offset] pixels) on request.
 */
class BGAVerticalScrollHelper private constructor(
    private val recyclerView: RecyclerView,
    private val callback: ScrollCallback
) {

    abstract class ScrollCallback {
        /** The user scrolled; [position] is the row just below the pinned header. */
        abstract fun onScrolled(position: Int)

        /** [position] was scrolled to the top on request. */
        abstract fun onPageSelected(position: Int)

        /** The height of the pinned header above the list's first row. */
        abstract fun offset(): Int
    }

    private val layoutManager get() = recyclerView.layoutManager as? LinearLayoutManager

    /** True while a requested scroll runs, so that it does not report itself as a user scroll. */
    private var scrollingToPosition = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (scrollingToPosition) return
            // The row just below the pinned header is the one being read.
            val under = recyclerView.findChildViewUnder(recyclerView.width / 2f, callback.offset().toFloat())
            val position = under?.let { recyclerView.getChildAdapterPosition(it) } ?: findFirstVisibleItemPosition()
            if (position != RecyclerView.NO_POSITION) {
                callback.onScrolled(position)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) scrollingToPosition = false
        }
    }

    fun findFirstVisibleItemPosition(): Int = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

    /** A position outside the list is ignored. */
    fun scrollToPosition(position: Int) {
        val count = recyclerView.adapter?.itemCount ?: 0
        if (position < 0 || position >= count) return
        scrollingToPosition = true
        // The row's own header is part of its decorated top, so the row lands right at the top.
        layoutManager?.scrollToPositionWithOffset(position, 0)
        recyclerView.post { scrollingToPosition = false }
        callback.onPageSelected(position)
    }

    companion object {
        @JvmStatic
        fun attach(recyclerView: RecyclerView, callback: ScrollCallback): BGAVerticalScrollHelper =
            BGAVerticalScrollHelper(recyclerView, callback).also {
                recyclerView.addOnScrollListener(it.scrollListener)
            }
    }
}
