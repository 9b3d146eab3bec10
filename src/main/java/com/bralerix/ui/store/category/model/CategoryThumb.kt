package com.bralerix.ui.store.category.model

/**
 * A category's cell in the store's two-column category grid: which column it stands in and which
 * corner of the grid it rounds (see app.theme.layout.ThumbPositions), -1 for none.
 */
class CategoryThumb {
    var isLeft: Boolean = false
    var positionType: Int = -1
}
