/*
 * Groups theme pack items under a key, title, layout and grid, and moves the group across a
 * Parcel. The item list is written as a presence flag, then its size, then each ThemePackItem in
 * its own parcel layout. createFromParcel reads these back in the same order.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ThemePackSection(
    val key: String?,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val items: List<ThemePackItem>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null list writes only 0. An empty list writes 1 and then size 0, so it comes back as an
     * empty list rather than null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(title)
        out.writeInt(layout)
        out.writeInt(grid)
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items!!.size)
            // Items are written inline one after another, so the reader relies on the size written
            // just before them to know how many to read.
            items!!.forEach { it ->
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ThemePackSection> = object : Parcelable.Creator<ThemePackSection> {
            override fun createFromParcel(parcel: Parcel): ThemePackSection {
                val key = parcel.readString()
                val title = parcel.readString()
                val layout = parcel.readInt()
                val grid = parcel.readInt()
                // arrays stays null unless the flag is non-zero. With size 3, the loop calls
                // ThemePackItem.CREATOR three times, and each call consumes exactly one item's
                // data.
                var arrays: ArrayList<ThemePackItem>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val values = ArrayList<ThemePackItem>(size)
                    for (i in 0 until size) {
                        values.add(ThemePackItem.CREATOR.createFromParcel(parcel))
                    }
                    arrays = values
                }
                return ThemePackSection(key, title, layout, grid, arrays)
            }

            override fun newArray(size: Int): Array<ThemePackSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
