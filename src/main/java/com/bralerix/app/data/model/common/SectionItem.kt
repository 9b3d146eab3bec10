package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The section an item was listed in (its key, title and how the section is laid out), kept on the
 * item so a detail screen can name where it came from.
 */
@Keep
data class SectionItem(
    val key: String,
    val title: String?,
    val layout: Int,
    val grid: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeInt(layout)
        parcel.writeInt(grid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SectionItem> {
            override fun createFromParcel(parcel: Parcel) =
                SectionItem(parcel.readString().orEmpty(), parcel.readString(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<SectionItem>(size)
        }
    }
}
