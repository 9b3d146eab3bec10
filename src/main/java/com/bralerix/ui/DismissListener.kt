package com.bralerix.ui

/**
 * Told when a dialog has gone, however it was closed.
 */
interface DismissListener {
    fun onDialogDismiss()
}
