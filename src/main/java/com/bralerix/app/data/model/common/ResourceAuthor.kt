/*
 * Carries an author's name, key, photo URL and home URL, and writes them into a Parcel as four
 * strings in that order.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResourceAuthor(
    val name: String?,
    val key: String?,
    val photoUrl: String?,
    val homeUrl: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ResourceAuthor> {
        /**
         * Strings are read by position, so this order must match writeToParcel. Swapping two lines
         * would silently swap two values, such as name and key, since both are strings.
         */
        override fun createFromParcel(parcel: Parcel): ResourceAuthor {
            return ResourceAuthor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ResourceAuthor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(key)
        parcel.writeString(photoUrl)
        parcel.writeString(homeUrl)
    }
}
