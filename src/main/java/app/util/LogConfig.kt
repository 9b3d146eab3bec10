/*
 * Global logging switch. Each helper forwards to android.util.Log only while isEnabled is true,
 * and it starts false, so nothing is logged until a caller turns it on.
 */
package app.util

import android.util.Log

class LogConfig {

    companion object {
        var isEnabled: Boolean = false
        var tag: String = "LogUtil"
            private set

        fun error(tag: String, throwable: Throwable) {
            if (isEnabled) {
                Log.e(tag, throwable.message, throwable)
            }
        }

        fun debug(tag: String, message: String) {
            if (isEnabled) {
                Log.d(tag, message)
            }
        }

        fun info(tag: String, message: String) {
            if (isEnabled) {
                Log.i(tag, message)
            }
        }

        fun warn(tag: String, message: String) {
            if (isEnabled) {
                Log.w(tag, message)
            }
        }

        /**
         * Logs under the shared tag, which only this class can change.
         */
        fun logThrowable(throwable: Throwable) {
            error(tag, throwable)
        }
    }
}
