package com.bralerix.handwriting.model.svg

import androidx.annotation.Keep

/** The outlines traced from the standard font, shared by every font that fills its gaps. */
@Keep
data class StandardSvg(
    val paths: List<CharacterSvg>
) {
    fun isNotEmpty(): Boolean = paths.isNotEmpty()

    /** One database row per character: its key and its path data. */
    fun toStandardSvgList(): List<StandardSvgData> = paths.map { StandardSvgData(it.key, it.svgPath) }

    companion object {
        val EMPTY = StandardSvg(emptyList())
    }
}
