/*
 * Counts completed characters in four groups and reports them either as tracking extras or as one
 * underscore-joined string of group type names.
 */
package com.bralerix.handwriting.model

import com.bralerix.app.track.TrackSpec
import diypart.DiyPartTypes

data class CompleteCharacterCount(
    val lowerCase: Int,
    val upperCase: Int,
    val number: Int,
    val special: Int
) {

    /**
     * Each group flag is true only for a positive count, so zero or negative counts are treated as
     * not completed.
     */
    val hasCompleteLowerCaseLetters get() = lowerCase > 0

    val hasCompleteUpperCaseLetters get() = upperCase > 0

    val hasCompleteNumbers get() = number > 0

    val hasCompleteSpecials get() = special > 0

    /**
     * Writes all four counts as strings, zeros included.
     */
    fun addToTrack(track: TrackSpec) {
        track.putExtra("lowercase_letter", lowerCase.toString())
        track.putExtra("uppercase_letter", upperCase.toString())
        track.putExtra("number", number.toString())
        track.putExtra("special_characters", special.toString())
    }

    /**
     * Appends the names of groups with a positive count in the fixed order 0 to 3; for example
     * lowercase 2 and numbers 1 give name(0)_name(2). The trailing underscore left when specials
     * is zero is trimmed, and all zero counts give an empty string.
     */
    fun appendCompleteType(): String {
        val builder = StringBuilder()
        if (hasCompleteLowerCaseLetters) {
            builder.append(DiyPartTypes.getTypeName(0))
            builder.append("_")
        }
        if (hasCompleteUpperCaseLetters) {
            builder.append(DiyPartTypes.getTypeName(1))
            builder.append("_")
        }
        if (hasCompleteNumbers) {
            builder.append(DiyPartTypes.getTypeName(2))
            builder.append("_")
        }
        if (hasCompleteSpecials) {
            builder.append(DiyPartTypes.getTypeName(3))
        }
        // drop the trailing separator
        return builder.trimEnd('_').toString()
    }
}
