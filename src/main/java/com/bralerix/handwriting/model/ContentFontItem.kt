/*
 * Font list item built from a font key and its FontInfo. The typeface is looked up from
 * FontEventHub by key, the sticker keys come from the font info's extra design info, and the key
 * and info can be sent through a Parcel.
 */
package com.bralerix.handwriting.model

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.bralerix.handwriting.model.path.FontInfo
import fonts.FontEventHub

class ContentFontItem(
    val fontKey: String,
    val fontInfo: FontInfo
) : BaseFontItem, Parcelable {

    override fun getKey(): String = fontKey

    /**
     * Not written to the parcel, so an item restored from a parcel always starts with this false.
     */
    var isEdit: Boolean = false

    override fun getTypeface(): Typeface? {
        return FontEventHub.getTypeface(fontKey)
    }

    override fun getStickerFontBgKey(): String? {
        return fontInfo.extra?.stickerDesignInfo?.bgKey
    }

    override fun getStickerFontColorKey(): String? {
        return fontInfo.extra?.stickerDesignInfo?.colorKey
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontKey)
        // Writes the font info inline right after the key; createFromParcel reads the key first
        // and then hands the same parcel to the FontInfo creator, so the order must match.
        fontInfo.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentFontItem> =
            object : Parcelable.Creator<ContentFontItem> {
                override fun createFromParcel(parcel: Parcel): ContentFontItem {
                    // The key is read with !!, so a parcel holding a null key throws instead of
                    // building an item.
                    return ContentFontItem(
                        fontKey = parcel.readString()!!,
                        fontInfo = FontInfo.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<ContentFontItem?> = arrayOfNulls(size)
            }
    }
}
