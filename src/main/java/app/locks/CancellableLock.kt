/*
 * Acquires the wrapped lock by retrying tryLock with 50-millisecond waits and running the
 * cancellation check after each timed-out attempt. The secondary constructor wraps a new
 * ReentrantLock.
 */
package app.locks

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(
  lock: Lock,
  private val checkCancelled: Runnable,
  private val interruptedExceptionHandler: (InterruptedException) -> Unit
) : LockWrapper(lock) {
  constructor(
    checkCancelled: Runnable,
    interruptedExceptionHandler: (InterruptedException) -> Unit
  ) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

  override fun lock() {
    try {
      // Poll in short intervals so cancellation can be checked while waiting.
      while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
        checkCancelled.run()
      }
    } catch (e: InterruptedException) {
      // Once the handler returns, lock() returns normally without holding the lock.
      interruptedExceptionHandler.invoke(e)
    }
  }
}
