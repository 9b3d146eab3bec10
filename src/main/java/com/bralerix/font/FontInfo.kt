package com.bralerix.font

/**
 * A keyboard font as the font lists hold it: its type and its name. A placeholder only fills a
 * gap in a list's grid and shows nothing.
 */
class FontInfo(val type: Int, val name: String) {

    fun isPlaceholder(): Boolean = type == TYPE_PLACEHOLDER

    companion object {
        const val TYPE_PLACEHOLDER = 4113
    }
}
