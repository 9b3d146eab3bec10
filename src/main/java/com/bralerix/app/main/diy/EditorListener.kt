/*
 * Lets a host open or close a page's editor and ask whether it has empty content.
 */
package com.bralerix.app.main.diy

interface EditorListener {

    val hasEmpty: Boolean

    fun onOpenEditor()

    fun onCloseEditor()
}
