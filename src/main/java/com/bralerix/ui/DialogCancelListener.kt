package com.bralerix.ui

/**
 * What a dialog's host hands it to hear of a cancel (kept by [BaseDialogFragment]).
 */
interface DialogCancelListener
