/*
 * Pairs a single downloaded item profile with a changeable edit flag for a list row; equality and
 * hash code cover both fields, so toggling isEdit makes the row compare unequal to its earlier
 * state.
 */
package com.bralerix.app.main.mine.talletor

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixItemProfile

class MineTalleTorDownloadSingleItem(
    val item: BritenixItemProfile,
    var isEdit: Boolean
) : Item {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MineTalleTorDownloadSingleItem) return false

        if (item != other.item) return false
        if (isEdit != other.isEdit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        // Example: with item.hashCode() = 7 and isEdit true, the result is 31 * 7 + 1 = 218.
        result = 31 * result + (if (isEdit) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MineTalleTorDownloadSingleItem(item=$item, isEdit=$isEdit)"
    }
}
