/*
 * Parcelable section entry holding layout, grid and type ints, an optional title and key, and an
 * optional list of BritenixDataItem. BritenixSectionData writes it inline, so the field order must
 * match exactly between writeToParcel and createFromParcel, or every later field in the parent
 * parcel is misread.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BritenixSectionItem(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<BritenixDataItem>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixSectionItem> {
            override fun createFromParcel(source: Parcel): BritenixSectionItem {
                val layout = source.readInt()
                val grid = source.readInt()
                val type = source.readInt()
                val title = source.readString()
                val key = source.readString()
                val items: MutableList<BritenixDataItem>?
                if (source.readInt() == 0) {
                    items = null
                } else {
                    val size = source.readInt()
                    items = ArrayList(size)
                    repeat(size) {
                        items.add(BritenixDataItem.CREATOR.createFromParcel(source))
                    }
                }
                return BritenixSectionItem(layout, grid, type, title, key, items)
            }

            override fun newArray(size: Int): Array<BritenixSectionItem?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(layout)
        dest.writeInt(grid)
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(key)
        // The presence flag and count are written before the items so the reader knows how many
        // item records to read.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
