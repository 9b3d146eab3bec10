/*
 * One node in a linked chain of fixed-size slot arrays used by a semaphore, with
 * SemaphoreConstants.segmentSize() slots per node. getSlots exposes the atomic array directly, and
 * a cancelled waiter's slot holds the cancelled marker.
 */
package semaphore

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.coroutines.CoroutineContext

import segments.LinkedSegment

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    LinkedSegment<SemaphoreSegment>(id, prev, pointers) {
    private val slots = AtomicReferenceArray<Any?>(SemaphoreConstants.segmentSize())
    /**
     * This reads the same constant that sized the slots array, so the count and the array length
     * agree.
     */
    override val slotCount get() = SemaphoreConstants.segmentSize()
    fun getSlots(): AtomicReferenceArray<Any?> = slots

    // Marks the slot as cancelled and lets the segment count it as cleaned.
    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        getSlots()[index] = SemaphoreConstants.cancelledMarker()
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
