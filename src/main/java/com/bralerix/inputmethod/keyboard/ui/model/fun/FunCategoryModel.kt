package com.bralerix.inputmethod.keyboard.ui.model.`fun`

/**
 * One tab of a keyboard content panel (recent, local groups, groups still locked online): how its
 * items are drawn, its key and title, and how the item list is laid out.
 */
class FunCategoryModel(
    val categoryType: PresentType,
    val iconRes: Int,
    val key: String?,
    val title: String?,
    val itemColumnCount: Int,
    val layoutManager: ItemLayoutManager = ItemLayoutManager.GRID,
) {
    constructor(presentType: PresentType, key: String?, title: String?, itemColumnCount: Int) :
        this(presentType, 0, key, title, itemColumnCount)

    /** Padding at the edges of the item list page, in pixels. */
    var itemListPageEdge: Int = 0

    enum class PresentType { TEXT, TEXT_BRITENIX_ONLINE, TEXT_HASHTAG_LOCKED, RES_IMAGE }

    enum class ItemLayoutManager { GRID, STAGGERED_GRID }
}
