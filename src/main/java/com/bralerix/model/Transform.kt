/*
 * Converts page data into the Item, LayoutItem and LayoutList models: a section list becomes a
 * LayoutList whose entries come from toLayoutItem, which maps each entry of the section's items
 * through toItem.
 */
package com.bralerix.model

import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.model.app.Item
import com.bralerix.model.app.LayoutItem
import com.bralerix.model.app.LayoutList

fun PageItem.toItem(): Item {
    val newItem = Item()
    newItem.name = title
    newItem.key = key
    // Prefers the GIF thumbnail; a null or empty thumbUrlGif falls back to thumbUrl.
    newItem.image = if (thumbUrlGif.isNullOrEmpty()) thumbUrl else thumbUrlGif
    newItem.lock = lock
    newItem.type = type
    return newItem
}

fun PageSectionItem.toLayoutItem(): LayoutItem? {
    if (key.isNullOrEmpty() || items.isNullOrEmpty()) {
        return null
    }
    val newItem = LayoutItem()
    newItem.title = title
    newItem.key = key
    newItem.items = items.map { it.toItem() }
    newItem.type = type
    return newItem
}

fun List<PageSectionItem>.toLayoutList(): LayoutList {
    val newItem = LayoutList()
    // Sections lacking a key or items become null entries rather than being dropped, so layoutList
    // keeps the input's size and order.
    newItem.layoutList = map { it.toLayoutItem() }
    return newItem
}
