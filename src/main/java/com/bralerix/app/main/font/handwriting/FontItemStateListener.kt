package com.bralerix.app.main.font.handwriting

import com.bralerix.app.data.model.common.Item

/**
 * Taps on the rows of a handwriting font list.
 */
interface FontItemStateListener {
    fun onItemClick(item: Item)

    /** The font is taken into the sticker designer. */
    fun onFontApplyClick(fontItem: Item)

    fun onFontShareClick(fontItem: Item)

    fun onFontEditClick(fontKey: String)

    fun onFontDeleteClick(fontKey: String)
}
