package com.bralerix.application

import app.security.SignatureVerifier

/**
 * The start-up work that waits for the first screen (the splash calls [initialize]); it runs once
 * per process. It begins with the release checks of SignatureVerifier, which end the process when
 * the app is not the vendor's signed build.
 */
object AppInitializer {
    private var initialized = false

    @JvmStatic
    fun initialize() {
        if (initialized) return
        // Marked only once the checks have returned, so a start that failed them is checked again.
        SignatureVerifier.verify(AppInstance.getInstance().context)
        initialized = true
        com.kk.widget.notification.start()
    }
}
