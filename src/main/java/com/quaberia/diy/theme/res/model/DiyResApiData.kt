/*
 * Flattens a nullable list of resource sections into one list, either of raw resource items or of
 * button items. Section order is kept and sections with no items are skipped; a null or empty
 * input yields an empty list.
 */
package com.quaberia.diy.theme.res.model

import com.quaberia.diy.theme.res.button.model.DiyButtonItem

fun List<DiyResourceSection>?.getAllItems(): List<DiyResourceItem> {
    if (this == null || isEmpty()) {
        return emptyList()
    }
    val allItems = arrayListOf<DiyResourceItem>()
    this.filter { !it.items.isNullOrEmpty() }.forEach { section ->
        val items = section.items
        if (!items.isNullOrEmpty()) {
            allItems.addAll(items)
        }
    }
    return allItems
}

fun List<DiyResourceSection>?.toDiyButtonLists(): List<DiyButtonItem> {
    if (this == null || isEmpty()) {
        return emptyList()
    }
    val allItems = arrayListOf<DiyButtonItem>()
    this.filter { !it.items.isNullOrEmpty() }.forEach { section ->
        val buttonItems = section.items?.toDiyButtonList()
        if (!buttonItems.isNullOrEmpty()) {
            allItems.addAll(buttonItems)
        }
    }
    return allItems
}
