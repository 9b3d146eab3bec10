/*
 * Sends debug, info, warn and error messages to Logcat under one fixed tag, but only while enabled
 * is true. Each message is built lazily, so disabled logging skips building the string.
 */
package widget.util

import android.util.Log

object Logger {
    private var tag = "Wdg"
    /**
     * Off by default, so nothing is logged until a caller sets it to true.
     */
    var enabled = false

    fun debug(buildMessage: () -> String) {
        if (enabled) Log.d(tag, buildMessage())
    }

    fun info(buildMessage: () -> String) {
        if (enabled) Log.i(tag, buildMessage())
    }

    fun warn(buildMessage: () -> String) {
        if (enabled) Log.w(tag, buildMessage())
    }

    fun error(buildMessage: () -> String) {
        if (enabled) Log.e(tag, buildMessage())
    }
}
