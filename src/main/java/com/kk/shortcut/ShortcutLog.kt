/*
 * Gates Android logging behind one debug switch: each Logger method checks isDebugEnabled before
 * calling Log, and because debugEnabled is false here, all four methods log nothing.
 */
package com.kk.shortcut

import android.util.Log

object ShortcutLog {
    private const val logTag: String = "ShortcutX"
    private val debugEnabled = false

    fun isDebugEnabled(): Boolean = debugEnabled

    class Logger {
        
        fun logError(tag: String, message: String) {
            if (isDebugEnabled()) {
                Log.e(tag, message)
            }
        }

        fun logException(tag: String, message: String, tr: Throwable) {
            if (isDebugEnabled()) {
                Log.e(tag, message, tr)
            }
        }

        fun logDebug(tag: String, message: String) {
            if (isDebugEnabled()) {
                Log.d(tag, message)
            }
        }

        fun logWarning(tag: String, message: String) {
            if (isDebugEnabled()) {
                Log.w(tag, message)
            }
        }
    }

    /**
     * Created on first use and then shared, so every caller of ShortcutLog.logger gets the same
     * Logger.
     */
    val logger by lazy { Logger() }
}
