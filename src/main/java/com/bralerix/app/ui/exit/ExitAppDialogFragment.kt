/*
 * Builds a two-button alert: confirming finishes the activity the dialog is attached to, if there
 * is one, and cancelling only closes the dialog.
 */
package com.bralerix.app.ui.exit

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import base.AllowingStateLossDialogFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Asks whether to leave the app; leaving finishes the screen underneath.
 */
class ExitAppDialogFragment : AllowingStateLossDialogFragment() {

    /**
     * requireContext throws unless the fragment is attached, which holds while the dialog is being
     * created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.exit_app_message)
            .setPositiveButton(R.string.exit_app_confirm) { _, _ -> activity?.finish() }
            .setNegativeButton(R.string.exit_app_cancel, null)
            .create()
    }
}
