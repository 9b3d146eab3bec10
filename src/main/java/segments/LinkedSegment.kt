package segments

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * One segment of a linked queue of fixed-size slot arrays: it knows its [id], the segment before it
 * and how many slots are cleaned; once every slot is cleaned and no pointer holds it any more, it
 * counts as removed and is unlinked from its neighbours.
 */
abstract class LinkedSegment<S : LinkedSegment<S>>(val id: Long, prev: S?, pointers: Int) {
    @Volatile
    var prev: S? = prev
        private set

    @Volatile
    var next: S? = null

    /** Cleaned slots in the low bits, pointers to this segment above [POINTERS_SHIFT]. */
    private val cleanedAndPointers = AtomicInteger(pointers shl POINTERS_SHIFT)

    abstract val slotCount: Int

    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)

    val isRemoved: Boolean
        get() = cleanedAndPointers.get() == slotCount && next != null

    /** Counts one more slot cleaned; the last one unlinks the segment. */
    fun onSlotCleaned() {
        if (cleanedAndPointers.incrementAndGet() == slotCount) remove()
    }

    private fun remove() {
        val before = prev
        val after = next ?: return
        before?.next = after
        after.prev = before
    }

    private companion object {
        const val POINTERS_SHIFT = 16
    }
}
