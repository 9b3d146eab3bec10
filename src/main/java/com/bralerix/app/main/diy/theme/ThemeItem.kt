/*
 * Wraps one custom theme, its key and preview drawable as a list entry with an edit-mode flag.
 */
package com.bralerix.app.main.diy.theme

import android.graphics.drawable.Drawable
import com.bralerix.app.data.model.common.Item
import customtheme.CustomTheme

class ThemeItem(
    val key: String,
    val customTheme: CustomTheme?,
    val drawable: Drawable?
) : Item {
    var isEditing = false
}
