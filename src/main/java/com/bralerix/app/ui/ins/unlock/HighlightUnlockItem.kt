/*
 * Holds one unlock row's image url and text, along with the loading and unlocked flags that change
 * as the row is used.
 */
package com.bralerix.app.ui.ins.unlock

class HighlightUnlockItem(
    val url: String,
    val text: String,
    var isLoading: Boolean,
    var isUnlocked: Boolean,
    val isLocked: Boolean
) {
    /**
     * Equality and hashCode use only url and text, so two items that differ only in their three
     * flags count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightUnlockItem) return false

        if (url != other.url) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "HighlightUnlockItem(url=$url, text=$text)"
    }
}
