package com.bralerix.application

/**
 * The start-up work that waits for the first screen (the splash calls [initialize]); it runs once
 * per process.
 */
object AppInitializer {
    private var initialized = false

    @JvmStatic
    fun initialize() {
        if (initialized) return
        initialized = true
        com.kk.widget.notification.start()
    }
}
