package com.bralerix.app.ad

/**
 * Callback with one argument-free completion hook.
 */
interface CompletionListener {
    fun onComplete()
}
