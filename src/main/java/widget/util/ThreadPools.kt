/*
 * Provides one lazily created, shared thread pool with numbered thread names, sized from the CPU
 * count.
 */
package widget.util

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ThreadPools {

    private val cpuCount: Int = Runtime.getRuntime().availableProcessors()

    val threadCounter = AtomicInteger(1)

    /**
     * cpuCount-1 clamped to the range 2..4: 8 CPUs give 4, and 2 CPUs give 2.
     */
    val corePoolSize = 2.coerceAtLeast((cpuCount - 1).coerceAtMost(4))

    /**
     * For example, 4 CPUs allow up to 9 threads.
     */
    val maxPoolSize = cpuCount * 2 + 1

    private val lazyExecutor = lazy(ThreadPoolFactory)

    @JvmStatic
    val executor: Executor
        get() = lazyExecutor.value

    private object ThreadPoolFactory : () -> ThreadPoolExecutor {
        private val threadFactory: ThreadFactory = ThreadFactory { r -> Thread(r, "AsyncTask #" + ThreadPools.threadCounter.getAndIncrement()) }
        override fun invoke(): ThreadPoolExecutor {
            // Threads beyond the core size start only once the 2048-slot queue is full; after
            // that, with every thread busy, the oldest queued task is dropped. Idle threads, core
            // ones included, exit after 30 seconds.
            return ThreadPoolExecutor(ThreadPools.corePoolSize, ThreadPools.maxPoolSize, 30L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(2048), threadFactory, ThreadPoolExecutor.DiscardOldestPolicy()).apply {
                allowCoreThreadTimeOut(true)
            }
        }
    }

}
