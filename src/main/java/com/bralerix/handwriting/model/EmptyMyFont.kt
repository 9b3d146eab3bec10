/*
 * Placeholder font item under the fixed key my_font, using FontEventHub's empty typeface and
 * having no sticker color or background keys.
 */
package com.bralerix.handwriting.model

import android.graphics.Typeface
import fonts.FontEventHub

class EmptyMyFont : BaseFontItem {

    override fun getKey(): String = KEY_MY_FONT

    override fun getTypeface(): Typeface {
        return FontEventHub.getEmptyTypeface()
    }

    override fun getStickerFontColorKey(): String? = null

    override fun getStickerFontBgKey(): String? = null

    companion object {
        const val KEY_MY_FONT = "my_font"
    }
}
