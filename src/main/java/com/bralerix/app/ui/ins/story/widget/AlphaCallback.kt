/*
 * Receives alpha values, both as previews and as settled changes.
 */
package com.bralerix.app.ui.ins.story.widget

interface AlphaCallback {
    fun onAlphaChanged(alpha: Int)
    fun onAlphaPreview(alpha: Int)
}
