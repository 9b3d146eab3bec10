package com.bralerix.inputmethod.keyboard

/**
 * The drawable state sets a key background is drawn in, as the keyboard view marks its keys: a
 * functional key is "single", the space bar "active", a toggle key "checkable" (and "checked" when
 * on), an empty key "empty"; each also pressed or not.
 */
object KeyboardStateIds {
    @JvmField val STATE_NORMAL = intArrayOf()
    @JvmField val STATE_PRESSED = intArrayOf(android.R.attr.state_pressed)
    @JvmField val STATE_EMPTY = intArrayOf(android.R.attr.state_empty)
    @JvmField val STATE_FUNCTIONAL_NORMAL = intArrayOf(android.R.attr.state_single)
    @JvmField val STATE_FUNCTIONAL_PRESSED = intArrayOf(android.R.attr.state_single, android.R.attr.state_pressed)
    @JvmField val STATE_SPACE_NORMAL = intArrayOf(android.R.attr.state_active)
    @JvmField val STATE_SPACE_PRESSED = intArrayOf(android.R.attr.state_active, android.R.attr.state_pressed)
    @JvmField val STATE_TOGGLE_ON_NORMAL = intArrayOf(android.R.attr.state_checkable, android.R.attr.state_checked)
    @JvmField val STATE_TOGGLE_ON_PRESSED =
        intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_checked)
    @JvmField val STATE_TOGGLE_OFF_NORMAL = intArrayOf(android.R.attr.state_checkable)
    @JvmField val STATE_TOGGLE_OFF_PRESSED = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checkable)
}
