package util

/**
 * Maps a pager position to the index of the real item when the pager loops: the pager then holds
 * a copy of the last item before the first and a copy of the first after the last.
 */
object PageIndexHelper {
    /** With [isLooping], position 0 is the last item, realCount + 1 the first, others shift by one. */
    fun getRealPosition(isLooping: Boolean, position: Int, realCount: Int): Int {
        if (!isLooping) return position
        return when (position) {
            0 -> realCount - 1
            realCount + 1 -> 0
            else -> position - 1
        }
    }

    fun getHandlePageIndex(isInfiniteLoop: Boolean, position: Int, realCount: Int): Int =
        getRealPosition(isInfiniteLoop, position, realCount)
}
