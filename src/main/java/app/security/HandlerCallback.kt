package app.security

import android.os.Handler
import android.os.Message

/**
 * Set on the main thread's ActivityThread handler by HandlerCallbackInstaller. Before the handler
 * runs a service stop or argument delivery, an activity stop, sleep, or (from Android 9) a
 * lifecycle transaction, the pending SharedPreferences write finishers are flushed, so the main
 * thread does not wait on them. It never consumes a message: the handler still handles each one.
 */
class HandlerCallback : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            STOP_ACTIVITY_SHOW, STOP_ACTIVITY_HIDE, SERVICE_ARGS, STOP_SERVICE, SLEEPING,
            EXECUTE_TRANSACTION -> QueuedWorkFlusher.flush("what=${msg.what}")
        }
        return false
    }

    private companion object {
        // ActivityThread.H message codes.
        const val STOP_ACTIVITY_SHOW = 103
        const val STOP_ACTIVITY_HIDE = 104
        const val SERVICE_ARGS = 115
        const val STOP_SERVICE = 116
        const val SLEEPING = 137
        const val EXECUTE_TRANSACTION = 159
    }
}
