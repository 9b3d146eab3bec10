/*
 * Pairs a downloaded profile with a changeable preview text and edit flag for a list row.
 * Equality, hash code and text form cover all three fields, so two wrappers of the same profile
 * differ once either their preview or their edit state differs.
 */
package com.bralerix.app.main.mine.talletor

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixProfile

class MineTalleTorDownloadPackItem(
    val item: BritenixProfile,
    var preview: String?,
    var isEdit: Boolean
) : Item {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MineTalleTorDownloadPackItem) return false

        if (item != other.item) return false
        if (preview != other.preview) return false
        if (isEdit != other.isEdit) return false

        return true
    }

    override fun hashCode(): Int {
        // The fields are mixed with multiplier 31 in declaration order; a null preview adds 0 and
        // isEdit adds 1 or 0. Since preview and isEdit are var, changing them while the object
        // sits in a hash-based collection changes its hash.
        var result = item.hashCode()
        result = 31 * result + (preview?.hashCode() ?: 0)
        result = 31 * result + (if (isEdit) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MineTalleTorDownloadPackItem(item=$item, preview=$preview, isEdit=$isEdit)"
    }
}
