/*
 * Keeps one process-wide set of ad unit ids whose load is in flight, shared by every AdLoader.
 */
package app.ads2

import androidx.collection.ArraySet

object PendingAdIds {
    private val pendingIds = ArraySet<String>()

    fun markPending(id: String): Boolean = pendingIds.add(id)
    fun isPending(id: String): Boolean = pendingIds.contains(id)
    fun clearPending(id: String): Boolean = pendingIds.remove(id)
}
