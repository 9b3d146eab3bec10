package com.bralerix.inputmethod.keyboard.ui.model.`fun`

import vi.EventSender

/**
 * The data side of a keyboard content panel: it fetches the panel's tabs, the items of one tab and
 * the recent items, and hands them to the listener it is given.
 */
abstract class FunContentModel {

    interface OnFetchCategoriesFinishListener {
        fun onFetchCategoryFinish(categories: List<FunCategoryModel>)
    }

    interface OnItemFetchedListener {
        fun onFetchFinish(items: List<FunItemModel>)

        /** Called instead of [onFetchFinish] when there is nothing to show. */
        fun onResultEmpty()
    }

    abstract fun fetchCategories(listener: OnFetchCategoriesFinishListener?)

    abstract fun fetchItems(categoryModel: FunCategoryModel?, listener: OnItemFetchedListener?)

    abstract fun fetchRecentData(recentCategoryModel: FunCategoryModel?, listener: OnItemFetchedListener?)

    abstract fun cancelFetchCategories()

    abstract fun cancelFetchItems()

    abstract fun getEventSender(): EventSender
}
