/*
 * Optional extra data for a FontInfo that holds a nullable StickerDesignInfo. It parcels that
 * value behind a 0/1 presence flag, and the creator reads the flag first and reads the sticker
 * info only when the flag is non-zero.
 */
package com.bralerix.handwriting.model.path

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.handwriting.model.StickerDesignInfo

@Keep
data class FontInfoExtra(
    val stickerDesignInfo: StickerDesignInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (stickerDesignInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // stickerDesignInfo is a val, so the null check above lets it be called here without a
            // safe call.
            stickerDesignInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FontInfoExtra> {
        override fun createFromParcel(parcel: Parcel): FontInfoExtra {
            return FontInfoExtra(
                if (parcel.readInt() == 0) null else StickerDesignInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FontInfoExtra?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FontInfoExtra> = Creator()
    }
}
