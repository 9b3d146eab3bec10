/*
 * Holds one section's layout, grid and type codes, title, key and optional item list, and flattens
 * it to and from a Parcel. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DiyResourceSection(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<DiyResourceItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<DiyResourceItem>(size).apply {
                for (i in 0 until size) {
                    add(DiyResourceItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layout)
        parcel.writeInt(grid)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(key)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Two items write 1, 2, then both items; an empty list writes 1, 0 and reads back as
            // empty, not null.
            parcel.writeInt(items.size)
            items.forEach {
                // Each item is written inline, so reading relies on DiyResourceItem.CREATOR
                // consuming exactly what that item wrote.
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiyResourceSection> {
        override fun createFromParcel(parcel: Parcel): DiyResourceSection {
            return DiyResourceSection(parcel)
        }

        override fun newArray(size: Int): Array<DiyResourceSection?> {
            return arrayOfNulls(size)
        }
    }
}
