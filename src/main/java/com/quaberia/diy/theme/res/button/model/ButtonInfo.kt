package com.quaberia.diy.theme.res.button.model

/**
 * A key button style, known by its id: the item key "0" is the flat border and "1" the normal
 * border, the two styles that need no download; the flat one is the default.
 */
data class ButtonInfo(val id: String) {

    val isOldStyle: Boolean
        get() = id == FLAT.id || id == NORMAL.id

    companion object {
        private val FLAT = ButtonInfo("0")
        private val NORMAL = ButtonInfo("1")

        @JvmStatic
        fun getFlat(): ButtonInfo = FLAT

        @JvmStatic
        fun getNormal(): ButtonInfo = NORMAL

        @JvmStatic
        fun getDefault(): ButtonInfo = FLAT
    }
}
