/*
 * Describes a page section: three int settings, a title, a key and an optional list of PageItem.
 * It converts the section to and from a Parcel. The list is written as a presence flag, then its
 * size, then each PageItem in order. createFromParcel reads the same sequence back into an
 * ArrayList.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PageSectionItem(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<PageItem>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PageSectionItem> {
        override fun createFromParcel(parcel: Parcel): PageSectionItem {
            return PageSectionItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The size read here sets how many PageItem records are parsed next. A flag of
                    // 1 then 2 reads two items, while 1 then 0 gives an empty list rather than
                    // null.
                    val size = parcel.readInt()
                    ArrayList<PageItem>(size).apply {
                        repeat(size) {
                            add(PageItem.createFromParcel(parcel))
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<PageSectionItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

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
            // The count must come before the items so the reader knows when to stop.
            parcel.writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
