/*
 * Wraps a list of items; EMPTY is a shared instance with no items.
 */
package com.bralerix.handwriting.model

import com.bralerix.app.data.model.common.Item

data class ContentFont(
    val items: List<Item>
) {
    companion object {
        val EMPTY = ContentFont(ArrayList())
    }

    val isEmpty get() = items.isEmpty()
}
