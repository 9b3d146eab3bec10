@file:JvmName("HighlightResultKt")

package com.bralerix.app.data.model.ins

import com.bralerix.app.data.model.highlight.HighlightItem
import com.quaberia.diy.ins.data.CallaTixAvatarItem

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

/**
 * The avatars of an avatar data set: each item of every section, its thumbnail being the avatar.
 */
fun HighlightData?.getAvatarItems(): MutableList<CallaTixAvatarItem> =
    getAllItems().mapTo(mutableListOf()) { CallaTixAvatarItem(it.key.orEmpty(), it.title.orEmpty(), it.thumbUrl.orEmpty()) }
