/*
 * An optional sticker design attached to a font. It is parceled as an int presence flag: 0 means
 * null, and 1 is followed by the StickerDesignInfo's own fields.
 */
package com.bralerix.handwriting.model.other

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.handwriting.model.StickerDesignInfo

@Keep
data class FontOtherExtra(
    val stickerDesignInfo: StickerDesignInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (stickerDesignInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the fields inline rather than through writeParcelable, so no class name is
            // written. The reader must therefore call StickerDesignInfo.CREATOR directly.
            stickerDesignInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FontOtherExtra> {
        override fun createFromParcel(parcel: Parcel): FontOtherExtra {
            // Any nonzero flag is read as meaning the design is present.
            return FontOtherExtra(if (parcel.readInt() == 0) null else StickerDesignInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<FontOtherExtra?> {
            return arrayOfNulls(size)
        }
    }
}
