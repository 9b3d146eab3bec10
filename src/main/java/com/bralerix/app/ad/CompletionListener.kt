/*
 * Callback with one method, run when a task finishes.
 */
package com.bralerix.app.ad

fun interface CompletionListener {
    fun onComplete()
}
