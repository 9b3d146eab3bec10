package com.bralerix.handwriting.model.svg

import androidx.annotation.Keep

/** The traced outlines of the characters of the font [fontKey]. */
@Keep
data class FontSvgPath(
    val fontKey: String,
    val paths: List<CharacterSvg>
)
