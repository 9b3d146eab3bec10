package com.bralerix.app.ui.ins.list

import com.bralerix.app.data.model.highlight.HighlightItem

/**
 * Told when a highlight row of the list is tapped.
 */
interface ItemClickListener {
    fun onItemClick(item: HighlightItem)
}
