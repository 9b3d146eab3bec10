/*
 * Describes one section of the hashtag response: layout, grid and type ints, an optional title and
 * key, and an optional list of item groups. It writes its fields to the Parcel in declaration
 * order, then a 0/1 presence flag for items, then a count and each group's own parcel data.
 * createFromParcel must read them back in exactly that order, or every later field shifts.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HashTagApiSection(
    val layout: Int,
    val grid: Int,
    val type :Int,
    val title: String?,
    val key: String?,
    val items: List<HashTagItemGroup>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(layout)
        dest.writeInt(grid)
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(key)
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagApiSection> = object : Parcelable.Creator<HashTagApiSection> {
            override fun createFromParcel(source: Parcel): HashTagApiSection {
                val layout = source.readInt()
                val grid = source.readInt()
                val type = source.readInt()
                val title = source.readString()
                val key = source.readString()
                // Flag 0 means items was null when written. An empty list is written with flag 1
                // and count 0, so it comes back as an empty list, not null.
                val flag = source.readInt()
                val items = if (flag == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<HashTagItemGroup>(size).apply {
                        for (i in 0 until size) {
                            add(HashTagItemGroup.CREATOR.createFromParcel(source))
                        }
                    }
                }

                return HashTagApiSection(layout, grid, type, title, key, items)
            }

            override fun newArray(size: Int): Array<HashTagApiSection?> = arrayOfNulls(size)
        }
    }
}
