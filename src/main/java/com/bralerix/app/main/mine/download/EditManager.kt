package com.bralerix.app.main.mine.download

/**
 * The host (a screen with an edit toolbar) that the page in front registers with, so the toolbar
 * can put it in edit mode and take it out again.
 */
interface EditManager {
    fun registerEditor(editor: Editor)

    fun unregisterEditor(editor: Editor)

    fun confirmEdit()
}
