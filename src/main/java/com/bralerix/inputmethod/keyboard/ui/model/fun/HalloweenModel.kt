/*
 * Implements the fun-content model and item-click listener with no behavior. Every fetch, cancel
 * and click method has an empty body, so listeners passed in are never called, and the long-click
 * handler always returns false. Its only state is an EventSender that is created with the model
 * and handed out by getEventSender.
 */
package com.bralerix.inputmethod.keyboard.ui.model.`fun`

import android.view.View
import vi.EventSender

class HalloweenModel : FunContentModel(), FunItemModel.OnItemClickListener {

    private val eventSender = EventSender()

    override fun fetchCategories(listener: FunContentModel.OnFetchCategoriesFinishListener?) {

    }

    override fun fetchItems(categoryModel: FunCategoryModel?, listener: FunContentModel.OnItemFetchedListener?) {
    }

    override fun fetchRecentData(
        recentCategoryModel: FunCategoryModel?,
        listener: FunContentModel.OnItemFetchedListener?
    ) {
    }

    override fun cancelFetchCategories() {
    }

    override fun cancelFetchItems() {
    }

    override fun getEventSender(): EventSender {
        return eventSender
    }

    override fun onItemClick(view: View?, position: Int, item: FunItemModel?) {
    }

    override fun onItemLongClick(view: View?, position: Int, item: FunItemModel?): Boolean {
        return false
    }
}
