@file:JvmName("HighlightResultKt")

package com.bralerix.app.data.model.ins

import com.bralerix.app.data.model.highlight.HighlightItem

/**
 * Null data gives an empty list; sections with null or empty items add nothing.
 */
fun HighlightData?.getAllItems(): List<HighlightItem> = if (this == null) {
    emptyList()
} else arrayListOf<HighlightItem>().apply {
    this@getAllItems.sections
        .filter { !it.items.isNullOrEmpty() }
        .forEach {
            this += it.items ?: emptyList()
        }
}
