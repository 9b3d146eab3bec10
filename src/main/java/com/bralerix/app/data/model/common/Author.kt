/*
 * Carries a designer's name across a Parcel as one nullable string: writeToParcel writes it and
 * CREATOR reads it back in the same order.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The designer credited on a theme pack or wallpaper.
 */
@Keep
data class Author(
    val name: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Author> {
            // A null name comes back as null, since readString returns what writeString was given.
            override fun createFromParcel(parcel: Parcel) = Author(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Author>(size)
        }
    }
}
