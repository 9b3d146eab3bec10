/*
 * Holds one resource URL and an integer type, and moves them through an Android Parcel by writing
 * the URL and then the type, and reading them back in that same order.
 */
package com.bralerix.app.data.model.ins

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HighlightContent(
    val resourceURL: String?,
    val type: Int = 0,
) : Parcelable {


    fun isUrlNullOrEmpty(): Boolean {
        return this.resourceURL.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceURL)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HighlightContent> {
        override fun createFromParcel(parcel: Parcel): HighlightContent {
            // The string is read before the int, matching writeToParcel; swapping either side
            // would misread both fields.
            return HighlightContent(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<HighlightContent?> {
            return arrayOfNulls(size)
        }
    }
}
