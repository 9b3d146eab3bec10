/*
 * Callbacks that list cells fire on taps of an action tile, a theme, a delete icon or an online
 * keyboard.
 */
package com.bralerix.app.main.mine.download.keyboard

import com.bralerix.app.data.model.keyboard.KeyboardListItem
import theme.KeyboardItem

interface ItemClickListener {
    fun onActionClick(type: Int)

    fun onThemeClick(keyboard: KeyboardItem)

    fun onDeleteClick(theme: KeyboardItem)

    fun onKeyboardClick(keyboard: KeyboardListItem)
}
