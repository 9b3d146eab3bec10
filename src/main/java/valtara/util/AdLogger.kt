/*
 * Logcat wrapper whose lambdas are evaluated only when logging is enabled.
 */
package valtara.util

import android.util.Log

/**
 * Disabled by default, so messages cost nothing until enable is set.
 */
object AdLogger {
    var enable = false
    var tag = "ValtaRa"

    fun debug(message: MessageBuilder) {
        if (enable) Log.d(tag, message())
    }

    fun verbose(message: MessageBuilder) {
        if (enable) Log.v(tag, message())
    }

    fun info(message: MessageBuilder) {
        if (enable) Log.i(tag, message())
    }

    fun warn(message: MessageBuilder) {
        if (enable) Log.w(tag, message())
    }

    fun error(message: MessageBuilder) {
        if (enable) Log.e(tag, message())
    }
}

internal typealias MessageBuilder = () -> String
