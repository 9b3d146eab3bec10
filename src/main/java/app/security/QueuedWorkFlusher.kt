/*
 * Empties the framework's hidden QueuedWork pending-finisher queue, which it reaches by reflection
 * on a static field. The field is looked up on the first flush and the queue reference is kept. If
 * the lookup fails, reflectionReady stays false so the next flush tries again, and flush does
 * nothing while no queue is held.
 */
package app.security

import android.annotation.SuppressLint
import java.util.concurrent.ConcurrentLinkedQueue

object QueuedWorkFlusher {
    private var reflectionReady = false
    private var pendingFinishers: ConcurrentLinkedQueue<*>? = null

    @SuppressLint("PrivateApi")
    private fun loadPendingFinishers() {
        try {
            val queuedWorkClass = Class.forName("android.app.QueuedWork")
            val queuedWork = queuedWorkClass.getDeclaredField("sPendingWorkFinishers")
            queuedWork.isAccessible = true
            val pendingWorkFinishers = queuedWork.get(null)
            // If the field holds another type, pendingFinishers stays null while reflectionReady
            // becomes true, so later flushes skip both the lookup and the clear.
            pendingFinishers = if (pendingWorkFinishers is ConcurrentLinkedQueue<*>) pendingWorkFinishers else null
            reflectionReady = true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            reflectionReady = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            reflectionReady = false
        } catch (e: Throwable) {
            e.printStackTrace()
            reflectionReady = false
        }
    }

    fun flush(logFFix: String) {
        if (!reflectionReady) {
            loadPendingFinishers()
        }
        if (pendingFinishers != null) {
            pendingFinishers?.clear()
        }
    }
}
