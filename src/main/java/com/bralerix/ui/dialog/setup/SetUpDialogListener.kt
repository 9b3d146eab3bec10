/*
 * A one-method callback contract for code that reacts when a setup dialog is shown.
 */
package com.bralerix.ui.dialog.setup

interface SetUpDialogListener {
    fun onSetUpDialogShow()
}
