/*
 * Holds upper- and lower-case string arrays, and compares and hashes them by content.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioContent(
    val upperCase: Array<String>?,
    val lowerCase: Array<String>?
) {
    /**
     * A data class compares array properties by reference, so this override compares them by
     * content instead. Two nulls match, null against non-null differs, and otherwise contentEquals
     * decides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalleRioContent) return false
        if (upperCase != null) {
            if (other.upperCase == null) return false
            if (!upperCase.contentEquals(other.upperCase)) return false
        } else if (other.upperCase != null) return false
        if (lowerCase != null) {
            if (other.lowerCase == null) return false
            if (!lowerCase.contentEquals(other.lowerCase)) return false
        } else if (other.lowerCase != null) return false
        return true
    }

    /**
     * Kept in step with equals; a null array adds 0, so content with both arrays null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = upperCase?.contentHashCode() ?: 0
        result = 31 * result + (lowerCase?.contentHashCode() ?: 0)
        return result
    }
}
