package com.bralerix.inputmethod.keyboard.ui.model

/** The data bound to one tab of the keyboard's fun panel bottom bar. */
open class FunModel
