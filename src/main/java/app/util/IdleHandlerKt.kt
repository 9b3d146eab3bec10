package app.util

import android.os.Looper

/**
 * Runs the action once when the current thread's message queue becomes idle
 */
fun runWhenIdle(action: () -> Unit) {
    // Uses the calling thread's queue, so that thread must have a Looper.
    with(Looper.myQueue()) {
        addIdleHandler {
            action()
            // Returning false removes the handler after this single call.
            false
        }
    }
}
