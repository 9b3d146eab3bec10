/*
 * Tests whether a list item is a LoadingViewItem, as a function object that can be passed to
 * removeAll.
 */
package com.bralerix.app.ui.wallpaper.list

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem

internal object LoadingViewItemPredicate : (Item) -> Boolean {
    override fun invoke(item: Item): Boolean {
        return item is LoadingViewItem
    }
}
