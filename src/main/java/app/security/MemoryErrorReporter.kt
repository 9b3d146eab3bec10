package app.security

import util.ErrorReporter

/**
 * Reports that a bitmap did not fit in memory; the caller then carries on with a smaller one or
 * none.
 */
object MemoryErrorReporter {
    private const val TAG = "MemoryErrorReporter"

    @JvmStatic
    fun onOutOfMemory() {
        val runtime = Runtime.getRuntime()
        ErrorReporter.report(
            TAG,
            "out of memory: ${runtime.totalMemory() - runtime.freeMemory()} of ${runtime.maxMemory()} bytes in use"
        )
    }
}
