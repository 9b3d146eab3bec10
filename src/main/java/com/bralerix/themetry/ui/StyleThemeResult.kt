/*
 * Pairs an optional background with mutable index, position, selected and enabled state; equality
 * compares only background.
 */
package com.bralerix.themetry.ui

import android.graphics.drawable.Drawable

data class StyleThemeResult(val background: Drawable?) {
    var index: Int = -1
    var position: Int = -1
    var isSelected: Boolean = false
    var isEnabled: Boolean = true
}
