package common

/**
 * Holds the lock that a cool font detail screen takes while it is started and lets go when it
 * stops.
 */
object DialogDismissListener {

    @Volatile
    private var locked = false

    @JvmStatic
    fun setLock(lock: Boolean) {
        locked = lock
    }
}
