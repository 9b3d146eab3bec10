package app.locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock as ManagedLock

/**
 * Convenience implementation of [ManagedLock] that delegates all calls to a specified platform [Lock].
 */
open class LockWrapper constructor(protected val lock: Lock = ReentrantLock()) : ManagedLock {
  /**
   * Both calls pass straight through, so reentrancy and ownership follow the wrapped lock.
   */
  override fun lock() = lock.lock()
  override fun unlock() = lock.unlock()
}
