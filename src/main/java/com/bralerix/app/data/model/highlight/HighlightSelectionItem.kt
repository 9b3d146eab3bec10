/*
 * Holds a highlight section's layout, grid, type, title, key and optional list of HighlightItem,
 * and carries it through an Android Parcel. writeToParcel writes the fields in a fixed order, with
 * the list behind a presence flag and a count. Creator.createFromParcel reads them back in that
 * same order, so the two must change together.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class HighlightSelectionItem(
    val layout: Int,

    val grid: Int,

    val type: Int,

    val title: String?,

    val key: String?,

    val items: List<HighlightItem>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layout)
        parcel.writeInt(grid)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(key)
        // Null is written as the flag 0 alone, and an empty list as 1 then count 0, so null and
        // empty stay distinct after a round trip.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<HighlightSelectionItem> {
        override fun createFromParcel(parcel: Parcel): HighlightSelectionItem {
            // Kotlin evaluates the arguments left to right, so the three ints and two strings are
            // read in the order they were written.
            return HighlightSelectionItem(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(),
                parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    ArrayList<HighlightItem>(count).apply {
                        repeat(count) {
                            // Each item is read by HighlightItem's creator, which must consume
                            // exactly what HighlightItem.writeToParcel wrote, or every later read
                            // shifts.
                            add(HighlightItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                })
        }

        override fun newArray(size: Int): Array<HighlightSelectionItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HighlightSelectionItem> = Creator()
    }
}
