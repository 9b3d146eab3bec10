package com.bralerix.inputmethod.keyboard.ui.model

/**
 * The data bound to one entry of the keyboard's toolbar; the entries read nothing from it yet.
 */
open class EntryModel
