/*
 * Holds one title for a list entry; equality, hash code and text form are all computed from that
 * title alone, so two instances with equal titles compare equal.
 */
package com.bralerix.app.main.mine.talletor

import com.bralerix.app.data.model.common.Item

class MineTalleTorAddItem(
    private val title: String
) : Item {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MineTalleTorAddItem) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "MineTalleTorAddItem(title=$title)"
    }
}
