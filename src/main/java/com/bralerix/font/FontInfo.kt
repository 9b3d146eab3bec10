package com.bralerix.font

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.bralerix.application.AppInstance
import com.xinmei365.fontsdk.bean.Font
import java.io.File

/**
 * A keyboard font as the font lists hold it: its type and its name. A placeholder only fills a
 * gap in a list's grid and shows nothing. An online font carries its SDK bean [font]; without one
 * it is the keyboard's default font. An online font is usable once its file is in the app's
 * "fonts" folder. A font of the online font page is named by [fontName] and read from [fontPath]:
 * an asset when it is local, else a file.
 */
class FontInfo(val type: Int, val name: String) : Parcelable {

    var font: Font? = null

    var fontPath: String? = null
        private set
    var downloadUrl: String? = null
        private set
    var previewUrl: String? = null
        private set
    private var local = false
    private var sourceType = 0

    val fontName: String get() = name

    /** Which corner of a two-column font grid this font's cell rounds (see ThumbPositions), -1 for none. */
    var positionType: Int = -1

    constructor(
        fontName: String,
        fontPath: String?,
        downloadUrl: String?,
        previewUrl: String?,
        isLocal: Boolean,
        type: Int
    ) : this(type, fontName) {
        this.fontPath = fontPath
        this.downloadUrl = downloadUrl
        this.previewUrl = previewUrl
        this.local = isLocal
    }

    fun isLocal(): Boolean = local

    fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }

    fun getSourceType(): Int = sourceType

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
        fontPath?.let { path ->
            return try {
                if (local) Typeface.createFromAsset(context.assets, path) else Typeface.createFromFile(path)
            } catch (e: Exception) {
                Typeface.DEFAULT
            }
        }
        val file = getFontFile(context) ?: return Typeface.DEFAULT
        return try {
            Typeface.createFromFile(file)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    }

    /** The SDK bean is not carried; an online font page's font needs none. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeString(fontPath)
        parcel.writeString(downloadUrl)
        parcel.writeString(previewUrl)
        parcel.writeInt(if (local) 1 else 0)
        parcel.writeInt(sourceType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FontInfo> {
        override fun createFromParcel(parcel: Parcel): FontInfo {
            val type = parcel.readInt()
            return FontInfo(
                parcel.readString().orEmpty(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt() == 1, type
            ).apply { setSourceType(parcel.readInt()) }
        }

        override fun newArray(size: Int): Array<FontInfo?> = arrayOfNulls(size)

        const val TYPE_DEFAULT = 0
        const val TYPE_ONLINE = 1
        const val TYPE_PLACEHOLDER = 4113
        private const val FONT_DIR = "fonts"
    }
}
