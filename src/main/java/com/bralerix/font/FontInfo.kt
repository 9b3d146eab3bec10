package com.bralerix.font

import android.content.Context
import android.graphics.Typeface
import com.bralerix.application.AppInstance
import com.xinmei365.fontsdk.bean.Font
import java.io.File

/**
 * A keyboard font as the font lists hold it: its type and its name. A placeholder only fills a
 * gap in a list's grid and shows nothing. An online font carries its SDK bean [font]; without one
 * it is the keyboard's default font. An online font is usable once its file is in the app's
 * "fonts" folder.
 */
class FontInfo(val type: Int, val name: String) {

    var font: Font? = null

    fun isPlaceholder(): Boolean = type == TYPE_PLACEHOLDER

    fun isDefault(): Boolean = font == null

    /** Where the online font's file is kept; null for the default font. */
    fun getFontFile(context: Context): File? {
        val key = font?.fontKey ?: return null
        return File(File(context.filesDir, FONT_DIR), "$key.ttf")
    }

    /** The default font needs no file. */
    fun isDownloaded(): Boolean {
        val file = getFontFile(AppInstance.getInstance().context) ?: return true
        return file.isFile && file.length() > 0
    }

    /** The font's typeface; the default one when the font is the default or its file can't be read. */
    fun getTypeface(context: Context): Typeface {
        val file = getFontFile(context) ?: return Typeface.DEFAULT
        return try {
            Typeface.createFromFile(file)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_ONLINE = 1
        const val TYPE_PLACEHOLDER = 4113
        private const val FONT_DIR = "fonts"
    }
}
