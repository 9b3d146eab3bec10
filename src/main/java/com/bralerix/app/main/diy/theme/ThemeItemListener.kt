/*
 * Callbacks for edit and delete actions on a ThemeItem.
 */
package com.bralerix.app.main.diy.theme

interface ThemeItemListener {

    fun onItemEdit(item: ThemeItem)

    fun onItemDelete(item: ThemeItem)
}
