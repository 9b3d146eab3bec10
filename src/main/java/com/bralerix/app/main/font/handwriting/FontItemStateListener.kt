package com.bralerix.app.main.font.handwriting

import com.bralerix.app.data.model.common.Item

/**
 * What happens to the rows of a font list; each list hears only what it needs.
 */
interface FontItemStateListener {
    fun onItemClick(item: Item) {}

    /** The font is taken into the sticker designer. */
    fun onFontApplyClick(fontItem: Item) {}

    fun onFontShareClick(fontItem: Item) {}

    fun onFontEditClick(fontKey: String) {}

    fun onFontDeleteClick(fontKey: String) {}

    /** The row came into view. */
    fun onFontItemShow(fontItem: Item) {}

    /** The row's font changed. */
    fun onFontItemUpdate(item: Item) {}
}
