package com.bralerix.handwriting.model.svg

import androidx.annotation.Keep

/**
 * The traced outline of one character: [svgPath] is SVG path data in the font's units, put as the
 * "d" of the glyph named [glyphName] in the font SVG. [id] is the key's hash.
 */
@Keep
data class CharacterSvg(
    val id: Int,
    val key: String,
    val glyphName: String,
    val unicode: String,
    val svgPath: String
)
