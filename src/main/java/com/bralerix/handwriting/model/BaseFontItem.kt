/*
 * Font list item contract: a key, an optional typeface, and optional sticker color and background
 * keys.
 */
package com.bralerix.handwriting.model

import android.graphics.Typeface
import com.bralerix.app.data.model.common.Item

interface BaseFontItem : Item {

    fun getKey(): String

    fun getTypeface(): Typeface?

    fun getStickerFontColorKey(): String?

    fun getStickerFontBgKey(): String?
}
