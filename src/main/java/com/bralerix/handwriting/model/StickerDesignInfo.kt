/*
 * Passes the chosen colour and background keys between Android components as a Parcelable:
 * writeToParcel writes both keys and the CREATOR reads them back into a new instance.
 */
package com.bralerix.handwriting.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The sticker colour and background chosen for a font made in the sticker designer.
 */
@Keep
data class StickerDesignInfo(
    val colorKey: String?,
    val bgKey: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorKey)
        parcel.writeString(bgKey)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StickerDesignInfo> {
        override fun createFromParcel(parcel: Parcel): StickerDesignInfo {
            // Reads in the order writeToParcel wrote, colour then background; changing one order
            // without the other swaps the keys.
            return StickerDesignInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<StickerDesignInfo?> = arrayOfNulls(size)
    }
}
