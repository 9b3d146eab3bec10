package com.bralerix.handwriting.model.svg

import androidx.annotation.Keep

/** The outlines traced from the standard font, shared by every font that fills its gaps. */
@Keep
data class StandardSvg(
    val paths: List<CharacterSvg>
) {
    fun isNotEmpty(): Boolean = paths.isNotEmpty()

    companion object {
        val EMPTY = StandardSvg(emptyList())
    }
}
