package com.bralerix.ui

/**
 * What a dialog's host hands it to hear of the dialog showing (kept by [BaseDialogFragment]).
 */
interface DialogShowListener
