/*
 * Holds one highlight option: an image url, a key and a title, plus mutable selected, enabled and
 * locked flags. Equality and hashing use only url, key and title, so two items that differ only in
 * their flags still count as equal.
 */
package com.bralerix.app.ui.ins.details.options

import com.bralerix.app.data.model.common.Item

class HighlightOptionItem(val url: String, val key: String, val title: String): Item {

    var isSelected: Boolean = false
    var isEnabled: Boolean = false
    var isLocked: Boolean = false



    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true

        if(other !is HighlightOptionItem)
            return false

        if(this.url != other.url)
            return false

        if(this.key != other.key)
            return false

        if(this.title != other.title)
            return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal items share a hash.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }


    override fun toString(): String {
        return "HighlightOptionItem(url=$url, key=$key, title=$title)"
    }
}
