package semaphore

/**
 * The slot count of a [SemaphoreSegment] and the marker a cancelled slot holds.
 */
internal object SemaphoreConstants {
    private const val SEGMENT_SIZE = 16
    private val CANCELLED = Any()

    fun segmentSize(): Int = SEGMENT_SIZE

    fun cancelledMarker(): Any = CANCELLED
}
