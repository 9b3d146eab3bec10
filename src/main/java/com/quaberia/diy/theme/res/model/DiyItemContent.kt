/*
 * Holds a DIY resource's URL and numeric type, and writes them to and from a Parcel for passing
 * between Android components.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DiyItemContent(
    val resourceURL: String?,
    val type: Int = 0,
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them: the URL string, then the type.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
    ) {
    }

    /**
     * True for both a null and an empty URL.
     */
    fun isUrlNullOrEmpty(): Boolean {
        return resourceURL.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceURL)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiyItemContent> {
        override fun createFromParcel(parcel: Parcel): DiyItemContent {
            return DiyItemContent(parcel)
        }

        override fun newArray(size: Int): Array<DiyItemContent?> {
            return arrayOfNulls(size)
        }
    }

}
